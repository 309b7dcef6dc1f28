package com.brilevan.alienplasmatunnels.objects;

import com.brilevan.alienplasmatunnels.vars.gv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Waving tube made of iSMAX by iRMAX vertices, drawn one quad at a time.
 */
public class TTunnel_worm 
{
    //3D Coord struct
    private class glCoord{
        private float X;
        private float Y;
        private float Z;
    }  

    
    final int iSMAX = 13;
    final int iRMAX = 39;
    
    //3D vector coord array pointer
    private glCoord[][] tunc=new glCoord[iSMAX][iRMAX];
    
    //static place - for future for gl.vertex arrays    
    private ByteBuffer btex_buff;//tex coord buffer    
    private FloatBuffer fTex_buff;    
    /**
     * This is 8 bytes per float rather than 4, so each buffer holds twice the needed capacity;
     * only the first 8 or 12 floats are used.
     */
    private final int iBYTES_PER_FLOAT=8;
    
    private ByteBuffer bvtx_buff;//vertex coord buffer    
    private FloatBuffer fVtx_buff;
        
    /**
     * Rings at index 30 and beyond are darkened in 0.1 steps: ring 30 at 0.9 and ring 37 at 0.2.
     */
    private final int endfio=30;  
    private float start_FAR;
    private float dr1, dr2;
    
    private float[] fTex = new float[4*2];
    private float[] fVtx = new float[3*4];
    
    //stub draw
    private final int mplex=16+5+5;
    private final float[] fVquad = {          
        -46.8f, -26.0f, 0,
        -46.8f,  26.0f, 0,
         46.8f, -26.0f, 0,
         46.8f,  26.0f, 0,                       
    };
    
    private final float[] fTquad = {
        0, 1.0f,
        0, 0,      
        1.0f, 1.0f,
        1.0f, 0,
    };
    
    
    //static place - Correct 3D TS model here - MUST be per LWP
    private void Tunnel_Correct_3D_Shape_Params()
    {       
        // Multiplying by 1 leaves these values unchanged; they are the points where the shape can
        // be adjusted.
        gv.k1_13*=1f;	// waves intensity
	gv.k1_17*=1f;
        gv.k1_29*=1f;	// waves intensity
	gv.k1_33*=1f; 
        
        gv.tsp = 0.025f;//flow speed
        gv.tss = 0.0f;  //flow width
        
        gv.fVCoord_Shift*=1.0f;       
    }
            
        
    private void Init_All_Buffers(){              
        //init texture buffers
        btex_buff = ByteBuffer.allocateDirect( fTex.length*iBYTES_PER_FLOAT );
        // Native order is needed for GL to read these direct buffers correctly.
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
            for(int x=0;x<iRMAX;x++){
                tunc[y][x]=new glCoord();       
            }
        }
    }


    //init method
    public void Init(){        
        // The order matters: coordinates and buffers must exist before Draw or DrawStub runs.
        Init_All_Coord();
        Init_All_Buffers();//Normal regions
        NullClear_Buffers();// clear it just in case       
        Tunnel_Correct_3D_Shape_Params();                
    }
    
    
    //draws a single textured quad
    public void DrawStub(GL10 gl){
        // clear resets position to 0, so each put writes from the start of the buffer.
        fTex_buff.clear(); fVtx_buff.clear();//tex and vtx coord
       
        fVtx_buff.put(fVquad);
        fTex_buff.put(fTquad);
   
        fTex_buff.position(0);
        fVtx_buff.position(0);     
        
        //for texxes
        gl.glVertexPointer  (3, GL10.GL_FLOAT, 0, fVtx_buff);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, fTex_buff); 
        
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

    }
    
    //draw method - 3d coordinates depend on the time offset
    //generate sining tube universal without orientation
    public void Draw(GL10 gl, float n_xoffset){
                
        //Create the 3D coordinates for t plate-not need to cyclic here for now
        for(int y=0;y<iSMAX;y++){
            for(int x=0;x<iRMAX;x++){               
                // The waves are offset by their value at x=0, so the ring at the tube mouth stays
                // on the circle of radius start_FAR.
                tunc[y][x].X = (float)((start_FAR - x*gv.k1_11) * Math.cos(2.0*Math.PI*gv.k1_11 * y) + 
                    2.0 * Math.sin(gv.k1_29*(n_xoffset+2*x)) + 
                    Math.cos(gv.k1_13*(n_xoffset+2*x))       -
                    2.0 * Math.sin(gv.k1_29*n_xoffset) -
                    Math.cos(gv.k1_13*n_xoffset)
                );
                
                tunc[y][x].Y = (float)((start_FAR - x*gv.k1_11) * Math.sin(2.0*Math.PI*gv.k1_11 * y) + 
                    2.0 * Math.cos(gv.k1_33*(n_xoffset+2*x)) + 
                    Math.sin(gv.k1_17*(n_xoffset+2*x))       -
                    2.0 * Math.cos(gv.k1_33*n_xoffset) -
                    Math.sin(gv.k1_17*n_xoffset)
                );
                
                // Z = -x: each ring lies one unit farther into the screen.
                tunc[y][x].Z = -x;                    
            }
        } 
 
        //draw all, step by step Tunnel__Plate.tun_width down
        for(int x=0;x<iRMAX-1;x++){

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
                if(x >= endfio) 
                    gl.glColor4f(gv.end_color, gv.end_color, gv.end_color, (1.0f-gv.fCol_alpha) ); 
                else    
                    gl.glColor4f(1.0f,   1.0f,  1.0f, (1.0f-gv.fCol_alpha)); 
            }

            //texture V coordinates of this ring
            dr1 = x*gv.k1_11+gv.tsp*n_xoffset;
            // Only dr2 is scaled by fVCoord_Shift; at 1.0 both edges of the ring scroll together.
            dr2 = (x+1)*gv.k1_11+gv.tsp*n_xoffset*gv.fVCoord_Shift;
                 
            //draw peace of plate - to the end
            for(int y=0;y<iSMAX-1;y++){

                // Each quad is filled in corner order (y,x), (y+1,x), (y+1,x+1), (y,x+1), which is
                // a valid fan order.
                fTex[0*2+0]=(y-3)*gv.k1_11; fTex[0*2+1]=dr1;
                fVtx[0*3+0]=tunc[y][x].X;//pos
                fVtx[0*3+1]=tunc[y][x].Y;
                fVtx[0*3+2]=tunc[y][x].Z;

                fTex[1*2+0]=(y-2)*gv.k1_11; fTex[1*2+1]=gv.tss+dr1;
                fVtx[1*3+0]=tunc[y+1][x].X;//pos
                fVtx[1*3+1]=tunc[y+1][x].Y;
                fVtx[1*3+2]=tunc[y+1][x].Z;                
                             
                fTex[2*2+0]=gv.tss+(y-2)*gv.k1_11; fTex[2*2+1]=gv.tss+dr2;
                fVtx[2*3+0]=tunc[y+1][x+1].X;//pos
                fVtx[2*3+1]=tunc[y+1][x+1].Y;
                fVtx[2*3+2]=tunc[y+1][x+1].Z;
                
                fTex[3*2+0]=gv.tss+(y-3)*gv.k1_11; fTex[3*2+1]=dr2;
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
    
    
    /**
     * start_FAR must be set before Draw; while it is still 0, the tube radius is negative.
     */
    public void Tunnel_Correct_3D_Coordinates(float n_ratio){
        
        start_FAR = 3.6f;//3.7 to twirl
        
        if(n_ratio > 1) 
            start_FAR = 3.7f;
    }
}
