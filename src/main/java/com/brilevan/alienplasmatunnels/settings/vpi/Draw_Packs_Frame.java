/*
 * Builds the framed pack preview bitmaps and shows the hint and selection toasts for the pack
 * pager. Bind_FrameShadow draws a scaled pack image centred on a scaled shadow and returns the
 * result. Each hint toast has a LAUNCH method that posts a runnable on its own static handler. The
 * runnable removes itself, clears that handler and shows the toast. CANCEL_ALL_TOASTS drops any
 * hint still pending. Both delayed toasts read the one shared context field.
 */
package com.brilevan.alienplasmatunnels.settings.vpi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilevan.alienplasmatunnels.R;

public class Draw_Packs_Frame {

    /**
     * Handler for the delayed arrows toast. It is null before the first launch and after its
     * runnable has run.
     */
    private static Handler mHandle_1;
    private static Handler mHandle_2;
    /**
     * Shared by both delayed toasts, so a later launch replaces the context that an earlier
     * pending toast will use.
     */
    private static Context mContext;

    //	1. ........................................................................ BIND FRAME SHADOW
    public static Bitmap Bind_FrameShadow(Context context, int pack_num) {
        // A pack number outside 1..10 falls through the switch and keeps pack 01.
        int res = R.drawable.pack_01;
        Paint pr = new Paint(Paint.FILTER_BITMAP_FLAG);
        pr.setDither(true);

        switch (pack_num) {
            case 1:
                res = R.drawable.pack_01;
                break;
            case 2:
                res = R.drawable.pack_02;
                break;
            case 3:
                res = R.drawable.pack_03;
                break;
            case 4:
                res = R.drawable.pack_04;
                break;
            case 5:
                res = R.drawable.pack_05;
                break;
            case 6:
                res = R.drawable.pack_06;
                break;
            case 7:
                res = R.drawable.pack_07;
                break;
            case 8:
                res = R.drawable.pack_08;
                break;
            case 9:
                res = R.drawable.pack_09;
                break;
            case 10:
                res = R.drawable.pack_10;
                break;
        }
        BitmapFactory.Options mutable = new BitmapFactory.Options();
        mutable.inMutable = true;
        Bitmap shadowImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.pack_shadow, mutable);
        Bitmap packImage = BitmapFactory.decodeResource(context.getResources(), res);

        Bitmap BITMAP_SHADOW = Bitmap.createScaledBitmap(shadowImage, 800, 800, true);
        // The 700x700 pack is drawn at offset 50 on the 800x800 shadow, leaving a 50-pixel border
        // on every side (50 + 700 + 50 = 800).
        Bitmap BITMAP_PACK = Bitmap.createScaledBitmap(packImage, 700, 700, true);

        // Drawing onto the scaled shadow needs it mutable: the shadow is decoded mutable, so scaling
        // makes a new mutable copy even when it decodes at 800x800, and that copy is drawn on.
        Canvas cb = new Canvas(BITMAP_SHADOW);
        cb.drawBitmap(BITMAP_PACK, 50f, 50f, pr);

        pr.reset();
        // The decoded sources and the scaled pack are recycled after drawing. Only the composed
        // shadow bitmap is handed to the caller.
        packImage.recycle();
        shadowImage.recycle();
        BITMAP_PACK.recycle();

        return BITMAP_SHADOW;
    }


    //	2. ........................................................................ TOAST: screen arrows
    private static Runnable rTOAST_SWIPE_ARROWS = new Runnable() {
        @Override
        public void run() {
            try{
                mHandle_1.removeCallbacks(rTOAST_SWIPE_ARROWS);
                mHandle_1 = null;

                TOAST_of_SWIPE_ARROWS(mContext);
            }catch (Exception e){}
        }
    };

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public static void LAUNCH_TOAST_of_SWIPE_ARROWS(Context context, int delayed_millisec ){
        mHandle_1 = new Handler();
        mContext = context;
        mHandle_1.postDelayed(rTOAST_SWIPE_ARROWS, delayed_millisec);
    }

    private static void toast_layout_res_swipe_arrows(Context context, int resource_id){
        Toast toast = new Toast(context);

        // The toast sits bottom-centred, 25 pixels up from the edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 25);
        toast.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast, null);

        ImageView imageView = view.findViewById(R.id.img_toast);
        imageView.setImageResource(resource_id);

        toast.setView(view);
        toast.show();
    }

    public static void TOAST_of_SWIPE_ARROWS(Context context){
        toast_layout_res_swipe_arrows(context, R.drawable.ic_action_arrows_swipe);
    }

    //	3. ........................................................................ TOAST: swipe annotation
    private static Runnable rTOAST_SWIPE_ANNOTATION = new Runnable() {
        @Override
        public void run() {
            try{
                mHandle_2.removeCallbacks(rTOAST_SWIPE_ANNOTATION);
                mHandle_2 = null;

                TOAST_of_SWIPE_ANNOTATION(mContext);
            }catch(Exception e) {}
        }
    };

    /**
     * Same pattern as the arrows toast, but it uses its own handler, so both hints can be pending
     * at once.
     */
    public static void LAUNCH_TOAST_of_SWIPE_ANNOTATION(Context context, int delayed_millisec){
        mHandle_2 = new Handler();
        mContext = context;
        mHandle_2.postDelayed(rTOAST_SWIPE_ANNOTATION, delayed_millisec);
    }

    public static void TOAST_of_SWIPE_ANNOTATION(Context context){
        Toast toast = Toast.makeText(context, R.string.swipe_hint, Toast.LENGTH_SHORT);

        // The text hint sits near the top, 140 pixels down, so it does not overlap the bottom
        // arrows toast.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 140);
        toast.show();
    }

    //	4. ........................................................................ CANCEL ALL TOASTS
    public static void CANCEL_ALL_TOASTS(Context context){
        // Removes the hint toasts still pending, then shows and at once cancels an empty toast,
        // swapping it in for any toast currently on screen.
        if (mHandle_1 != null) mHandle_1.removeCallbacks(rTOAST_SWIPE_ARROWS);
        if (mHandle_2 != null) mHandle_2.removeCallbacks(rTOAST_SWIPE_ANNOTATION);
        Toast toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        toast.show();
        toast.cancel();
    }

    //	5. ........................................................................ TOAST: if selected
    private static void toast_layout_res(Context context, int resource_id){
        Toast toast = new Toast(context);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast, null);

        ImageView imageView = view.findViewById(R.id.img_toast);
        imageView.setImageResource(resource_id);

        toast.setView(view);
        toast.show();
    }

    public static void TOAST_if_Selected(Context context){
        toast_layout_res(context, R.drawable.ic_action_select_yell_512);
    }

}//END CLASS
