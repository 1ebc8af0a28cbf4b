package com.moengage.core.internal.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identifiers included inside a request batch data object.
 *
 * @property [moeUserId] MoEngage unique id.
 * @property [userIdentities] Map of user identity key value pairs.
 * @property [previousIdentities] Map containing old values for userIdentities.
 * @property [segmentAnonymousId] Segment anonymous id.
 * @property [mParticleAnonymousId] mParticle anonymous id.
 */
@Serializable
data class BatchIdentifiers(
    @SerialName("moe_user_id") val moeUserId: String? = null,
    @SerialName("user_identities") val userIdentities: Map<String, String>? = null,
    @SerialName("previous_identities") val previousIdentities: Map<String, String>? = null,
    @SerialName("segment_id") val segmentAnonymousId: String? = null,
    @SerialName("m_particle_id") val mParticleAnonymousId: String? = null
)
