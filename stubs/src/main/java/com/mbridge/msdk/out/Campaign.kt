// Stand-ins for Mintegral's Campaign and OnMBMediaViewListener (Mintegral SDK, outside code).
package com.mbridge.msdk.out

/** A loaded Mintegral ad. */
class Campaign

/** Media view callbacks; the renderers call none of them. */
interface OnMBMediaViewListener
