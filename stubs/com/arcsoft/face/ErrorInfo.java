// Stand-in for the ArcSoft ArcFace 2.x engine (com.arcsoft.face), which no registry serves:
// the result codes the engine returns.
package com.arcsoft.face;

public class ErrorInfo {

    public static final int MOK = 0;
    public static final int MERR_INVALID_PARAM = 2;
    public static final int MERR_BAD_STATE = 5;
    public static final int MERR_ASF_ALREADY_ACTIVATED = 90114;
    /** The licence could not be activated: the only answer this stand-in's active() gives. */
    public static final int MERR_ASF_ACTIVATION_FAIL = 90115;
}
