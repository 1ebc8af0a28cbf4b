package com.mellalix;

public final class R {
  private R() {}
}
