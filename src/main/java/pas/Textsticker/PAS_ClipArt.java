package pas.Textsticker;

import android.content.Context;

/**
 * A text item of the clip-art kind; the editor treats it as the PAS_TextArt it is.
 */
public class PAS_ClipArt extends PAS_TextArt {

    /**
     * Adds nothing: layout, touch, selection and close all come from PAS_TextArt.
     */
    public PAS_ClipArt(Context context) {
        super(context);
    }
}
