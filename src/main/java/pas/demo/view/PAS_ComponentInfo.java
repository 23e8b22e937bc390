package pas.demo.view;

import android.graphics.Bitmap;

/**
 * What a sticker is: its place and size on the canvas, its rotation, its bitmap and its type.
 */
public class PAS_ComponentInfo {
    /**
     * POS_X and POS_Y are the left and top margins in the parent, in pixels. The sticker view
     * writes them back as whole numbers while dragging.
     */
    private float POS_X, POS_Y;
    private int WIDTH, HEIGHT;
    private float ROTATION;
    /**
     * This is drawn stretched to WIDTH by HEIGHT. A null bitmap draws nothing but the controls.
     */
    private Bitmap RES_ID;
    private String TYPE;

    /** The y rotation, order, text and colour belong to other kinds of component than stickers. */
    public PAS_ComponentInfo(float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION, float Y_ROTATION,
                             int ORDER, Bitmap RES_ID, String TYPE, String TEXT, int COLOR) {
        // ROTATION is in degrees, as View.setRotation takes it. Y_ROTATION, ORDER, TEXT and COLOR
        // are not stored.
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.RES_ID = RES_ID;
        this.TYPE = TYPE;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public Bitmap getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(Bitmap RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
