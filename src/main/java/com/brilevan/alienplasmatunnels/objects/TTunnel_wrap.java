package com.brilevan.alienplasmatunnels.objects;

import com.brilevan.alienplasmatunnels.vars.gv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Tube of 33 by 33 vertices; its texture coordinates scroll with n_xoffset.
 */
public class TTunnel_wrap 
{
    //3D Coord struct
    private class glCoord{
        private float X;
        private float Y;
        private float Z;
    }    
    
    //2D TexCoord struct
    private class glTexCoord{
        private float U;
        private float V;
    }    
    
    
    final int iSMAX=33;
    
    //3D vector coord array pointer
    private glCoord[][] tunc=new glCoord[iSMAX][iSMAX];
    
    //TVector coord array pointer
    private glTexCoord[][] texc=new glTexCoord[iSMAX][iSMAX];
      
    //static place - for future for gl.vertex arrays    
    private ByteBuffer btex_buff;//tex coord buffer    
    private FloatBuffer fTex_buff;    
    /**
     * 8 bytes per float gives double capacity, the same as in TTunnel_worm.
     */
    private final int iBYTES_PER_FLOAT=8;
    
    private ByteBuffer bvtx_buff;//vertex coord buffer    
    private FloatBuffer fVtx_buff;
    
    private float[] fTex = new float[4*2];
    private float[] fVtx = new float[3*4];
    
    /**
     * Rings 24 to 31 darken: ring 24 at 0.9 and ring 31 at 0.2.
     */
    private final int endfio=iSMAX-9;  
    
    //static place - Correct 3D TS model here - MUST be per LWP
    private void Tunnel_Correct_3D_Shape_Params(){       

        gv.rounderX=8.0f;
	gv.rounderY=1.0f;
	gv.deeperX=1.0f;
	gv.deeperY=1.0f;               
    }
            
        
    private void Init_All_Buffers(){              
        //init texture buffers
        btex_buff = ByteBuffer.allocateDirect( fTex.length*iBYTES_PER_FLOAT );
        btex_buff.order(ByteOrder.nativeOrder());        
        fTex_buff = btex_buff.asFloatBuffer(); 
        
        //init vertex buffers
        bvtx_buff = ByteBuffer.allocateDirect( fVtx.length*iBYTES_PER_FLOAT );
        bvtx_buff.order(ByteOrder.nativeOrder());        
        fVtx_buff = bvtx_buff.asFloatBuffer();           
    }
    
    public void NullClear_Buffers(){
        
        if(fTex_buff != null)
            fTex_buff.clear();
        
        if(fVtx_buff != null)
            fVtx_buff.clear();        
        
    }
          
    //init method
    private void Init_All_Coord(){
        for(int y=0;y<iSMAX;y++){
            for(int x=0;x<iSMAX;x++){
                tunc[y][x]=new glCoord();                
                texc[y][x]=new glTexCoord();//make both arrays at one moment             
            }
        }
    }


    //init method
    public void Init(){        
        Init_All_Coord();
        Init_All_Buffers();//deep regions wrapper
        NullClear_Buffers();// clear it just in case       
        Tunnel_Correct_3D_Shape_Params();                
    }
    
    
    public void Tunnel_Create_3D_Coordinates(float n_ratio){
        
        float fStartFAR = 3.05f;
        
        if(n_ratio > 1) 
            fStartFAR = 3.20f;
        
        //Create the 3D coordinates for t plate-not need to cyclic here for now
        for(int y=0;y<iSMAX;y++){
            for(int x=0;x<iSMAX;x++){               
                // Pi/16 per step means y=0 to 32 spans 2 pi, so the last ring column closes the
                // circle.
                tunc[y][x].X = (float)((fStartFAR - x*gv.k1_11) * Math.cos(Math.PI/16*y));
                tunc[y][x].Y = (float)((fStartFAR - x*gv.k1_11) * Math.sin(Math.PI/16*y));
                tunc[y][x].Z = -x;                    
            }
        }       
    }

    /**
     * In mode 2 the alpha is fCol_alpha, and otherwise 1-fCol_alpha, so two passes cross-fade
     * during a texture toggle.
     */
    public void Draw(int n_mode, GL10 gl, float n_xoffset){
        //n_mode==2 - layer faded in by gv.fCol_alpha
                
        //Create the 2D coordinates for the textures
        for(int y=0;y<iSMAX;y++){
            for(int x=0;x<iSMAX;x++){
                // The divisions by deeperX and deeperY have no zero guard; they are set to 1 in
                // Tunnel_Correct_3D_Shape_Params.
                texc[y][x].U=(float)(y*gv.k1_32+Math.cos((n_xoffset+x*gv.rounderX)/60.0f/gv.deeperX)/2.0); 
                texc[y][x].V=x*gv.k1_32+(n_xoffset+x*gv.rounderY)/120.0f/gv.deeperY;
            }
        }                     
            
        //draw all, step by step Tunnel__Plate.tun_width down
        for(int x=0;x<iSMAX-1;x++){
           //init vars
            boolean bFadeInLayer = (n_mode==2);
            
            //next pos is wrapped?
            if(x >= endfio) gv.end_color = (1.0f-(x-(endfio-1))*0.10f);
           
            //normal
            if(!gv.bTexxToggleStart){
                if(x >= endfio) 
                    gl.glColor4f(gv.end_color, gv.end_color, gv.end_color, 1.0f);
                else
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);                
            }

            //merge images
            if(gv.bTexxToggleStart){
                if(x >= endfio){
                    if(bFadeInLayer)
                        gl.glColor4f(gv.end_color, gv.end_color, gv.end_color, (gv.fCol_alpha)); 
                    else
                        gl.glColor4f(gv.end_color, gv.end_color, gv.end_color, (1.0f-gv.fCol_alpha)); 
                } else {
                    if(bFadeInLayer)
                        gl.glColor4f(1.0f,   1.0f,  1.0f, (gv.fCol_alpha)); 
                    else
                        gl.glColor4f(1.0f,   1.0f,  1.0f, (1.0f-gv.fCol_alpha)); 
                }
            }
       
            // y+1 indexes up to iSMAX-1, the last valid index.
            for(int y=0;y<iSMAX-1;y++){
                fTex[0*2+0]=texc[y][x].U; fTex[0*2+1]=texc[y][x].V;
                fVtx[0*3+0]=tunc[y][x].X;//pos
                fVtx[0*3+1]=tunc[y][x].Y;
                fVtx[0*3+2]=tunc[y][x].Z;

                fTex[1*2+0]=texc[y+1][x].U; fTex[1*2+1]=texc[y+1][x].V;
                fVtx[1*3+0]=tunc[y+1][x].X;//pos
                fVtx[1*3+1]=tunc[y+1][x].Y;//draw peace of plate - to the end
                fVtx[1*3+2]=tunc[y+1][x].Z;                
                             
                fTex[2*2+0]=texc[y+1][x+1].U; fTex[2*2+1]=texc[y+1][x+1].V;
                fVtx[2*3+0]=tunc[y+1][x+1].X;//pos
                fVtx[2*3+1]=tunc[y+1][x+1].Y;
                fVtx[2*3+2]=tunc[y+1][x+1].Z;
                
                fTex[3*2+0]=texc[y][x+1].U; fTex[3*2+1]=texc[y][x+1].V;
                fVtx[3*3+0]=tunc[y][x+1].X;//pos
                fVtx[3*3+1]=tunc[y][x+1].Y;       
                fVtx[3*3+2]=tunc[y][x+1].Z;

                fTex_buff.clear(); fVtx_buff.clear();//tex and vtx coord
                 
                fVtx_buff.put(fVtx);
                fTex_buff.put(fTex);

                fTex_buff.position(0);
                fVtx_buff.position(0);     
                
                //for texxes
                gl.glVertexPointer  (3, GL10.GL_FLOAT, 0, fVtx_buff);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fTex_buff);       

                //back and front sides of tunnel
                gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
            }
        } 
    }
}
