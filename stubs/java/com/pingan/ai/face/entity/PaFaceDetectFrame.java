package com.pingan.ai.face.entity;

/**
 * Stand-in for the face SDK's frame (NOT the vendor SDK): one preview frame as the camera gave it
 * (NV21 bytes, size, orientation). The field names are the SDK's own spelling.
 */
public class PaFaceDetectFrame {
    public byte[] frame;
    public int frmaeWidth;
    public int frameHeight;
    public int frmaeOri;
}
