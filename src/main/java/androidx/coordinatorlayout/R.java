package androidx.coordinatorlayout;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int coordinatorLayoutStyle = 2130968854;

    public static int keylines = 2130969116;

    public static int layout_anchor = 2130969131;

    public static int layout_anchorGravity = 2130969132;

    public static int layout_behavior = 2130969133;

    public static int layout_dodgeInsetEdges = 2130969178;

    public static int layout_insetEdge = 2130969187;

    public static int layout_keyline = 2130969188;

    public static int statusBarBackground = 2130969472;
  }

  public static final class id {
    private id() {}

    public static int bottom = 2131296363;

    public static int end = 2131296488;

    public static int left = 2131296594;

    public static int none = 2131296749;

    public static int right = 2131296794;

    public static int start = 2131296867;

    public static int top = 2131297011;
  }

  public static final class style {
    private style() {}

    public static int Widget_Support_CoordinatorLayout = 2131887183;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CoordinatorLayout = new int[] {2130969116, 2130969472};

    public static int CoordinatorLayout_keylines = 0;

    public static int CoordinatorLayout_statusBarBackground = 1;

    public static int[] CoordinatorLayout_Layout = new int[] {16842931, 2130969131, 2130969132, 2130969133, 2130969178, 2130969187, 2130969188};

    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static int CoordinatorLayout_Layout_layout_anchor = 1;

    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static int CoordinatorLayout_Layout_layout_behavior = 3;

    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static int CoordinatorLayout_Layout_layout_keyline = 6;
  }
}
