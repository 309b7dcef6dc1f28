/*
 * Loads JPEG images from the app's assets and uploads them as OpenGL ES 1.0 textures, recording
 * the generated texture names in gv's shared slots. Init must run first, since every load opens
 * files through the AssetManager it stores. CorrectTexxMAP sets how many skins the current pack
 * has, and LoadAllTextureSkins then fills gv.TunnelTexx one index at a time. LoadStubQUADTexture
 * fills gv.StubTexx, and both loaders skip slots that are not -1, so gv.init must have marked
 * them. The GL calls need the caller's current GL context.
 */
package com.brilevan.alienplasmatunnels.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.brilevan.alienplasmatunnels.vars.gv;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class texx
{
private static Bitmap myBMP;
private static AssetManager myAMR;
private static InputStream myINS;
private static Context mContext;
private static int result,  textureId;
private static final int[] textureIds = new int[1];
private static String sCh = "", sAFN = "";


public static void Init(Context context_acquired)
      {
      mContext = context_acquired;
      texx.myBMP = null;
      texx.myAMR = mContext.getAssets();
      texx.myINS = null;
      }

/**
 * Restores texx_MAX to texx_MAX2 first; only the worm style then narrows it per pack. Packs 01, 09
 * and 10 and wrap style keep texx_MAX2.
 */
public static void CorrectTexxMAP()
    { 
    gv.texx_MAX = gv.texx_MAX2;
    if (gv.bTunWrapStyle == false)
           {
            if (gv.sCurr_pack_num.equals("02")) gv.texx_MAX = 19;
            if (gv.sCurr_pack_num.equals("03")) gv.texx_MAX = 16;
            if (gv.sCurr_pack_num.equals("04")) gv.texx_MAX = 18;
            if (gv.sCurr_pack_num.equals("05")) gv.texx_MAX = 14;
            if (gv.sCurr_pack_num.equals("06")) gv.texx_MAX = 16;
            if (gv.sCurr_pack_num.equals("07")) gv.texx_MAX = 17;
            if (gv.sCurr_pack_num.equals("08")) gv.texx_MAX = 16;
            }
    }

public static void LoadStubQUADTexture(GL10 gl)
    {
    sAFN = "worm_stub/stars-4x4.jpg";          
       // Loads only once: gv.init sets StubTexx to -1, and after a successful upload it holds the
       // texture name.
       if ((gv.StubTexx == -1)) gv.StubTexx = TexxParamLoader(gl, 1, sAFN);
    }

private static int TexxParamLoader(GL10 gl, int upload_if_1, String sAFN_param)   // One main single texture
    {
    try
      {
      myBMP = BitmapFactory.decodeStream(myINS = myAMR.open(sAFN_param));
      if (upload_if_1 == 1) result = loadTexxParamFromAsset(gl, myBMP);
      myBMP.recycle();
      myINS.close();
      }
    catch (Exception ex) {}
    return result;
    }

public static void LoadAllTextureSkins(GL10 gl, int tunnel_type)  // tunnel_type: 1 = wrap, otherwise worm
    {            
       // Indices run from 0 to texx_MAX - 1, so texx_MAX must not exceed the 21 slots of
       // gv.TunnelTexx.
       for (int i = 0; i < gv.texx_MAX; i++) 
           {
            // Pads one-digit indices with a zero: i = 3 gives "03", i = 12 gives "12".
            if (i <= 9) sCh = "0"; else sCh = "";
            sAFN = gv.sCurr_pack_num + "/" + gv.sTexx + sCh + String.valueOf(i) + gv.sExt_jpg;
            // Pack "01", wrap type and i = 3 build "01/texx_03.jpg" and then
            // "wrap_texx_pack_01/texx_03.jpg".
            if (tunnel_type == 1) sAFN = gv.sFolderPackWrap + sAFN; else sAFN = gv.sFolderPackWorm + sAFN;
            if(gv.TunnelTexx[i] == -1) 
                	  TexxStepLoader(gl, sAFN, i);
            }
        		
            myBMP.recycle(); 
         try
           {
           myINS.close();
           }
           catch (Exception ex) {}
            gv.bIsLoadedTextures = true;     
    }
 
private static void TexxStepLoader(GL10 gl, String sAFN_Steps, int i)
    {
     try
         {
         myBMP = BitmapFactory.decodeStream(myINS = myAMR.open(sAFN_Steps));
         // If opening or decoding throws, the slot stays -1 and the next LoadAllTextureSkins call
         // retries it.
         gv.TunnelTexx[i] = loadTexxFromAsset(gl, myBMP);
         myBMP.recycle();
         myINS.close();
         }
    catch (Exception ex) {}
    }

/**
 * Generates one texture name into the shared textureIds array and binds it with linear min and mag
 * filtering and a modulate texture environment. It then uploads the bitmap as mip level 0, unbinds
 * it and disables texturing again before returning the name.
 */
private static int loadTexxFromAsset(GL10 gl, Bitmap myBMP_From_InStream)  
    {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(1, textureIds, 0); 
        textureId = textureIds[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, myBMP_From_InStream, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        return textureId; 
    }

/**
 * Same steps as loadTexxFromAsset, used here for the single stub texture.
 */
private static int loadTexxParamFromAsset(GL10 gl, Bitmap myBMP_From_InStream_param)  
    {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glGenTextures(1, textureIds, 0); 
        textureId = textureIds[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, myBMP_From_InStream_param, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        return textureId; 
    }

}
