/*
 * Moves a sprite diagonally and bounces it off the window edges. The caller passes its heading (1
 * to 4), size and position each frame. move shifts the position in place by a step that grows over
 * time, and returns the heading to keep for the next call.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class AutoMove {
    long startTime, endTime, seconds, elapsedTime;
    float XYCor=3;

    AutoMove(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Each heading moves both axes by XYCor: 1 is +x+y, 2 is +x−y, 3 is −x−y, 4 is −x+y. The edge
     * test runs before the step, so the heading flips only on a later call.
     */
    public int move(int pos, Vector2 size, Vector2 position, float timer)
    {
        // Given the frame counter, the step grows by 2 every 200 calls: 3 at first, 5 from 200, 7
        // from 400.
        if(timer%200==0)
        {
           XYCor+=2;
        }
        switch (pos)
        {
            case 1:
                if(Gdx.graphics.getHeight()-size.y>position.y)
                {
                    position.y+=XYCor;
                    position.x+=XYCor;
                    if(position.x>=Gdx.graphics.getWidth()-size.x)
                    pos=4;
                }
                else
                    pos=2;
                break;
            case 2:
                if(Gdx.graphics.getWidth()-size.x>position.x)
                {
                    position.y-=XYCor;
                    position.x+=XYCor;
                    if(position.y<=0)
                    pos=1;
                }
                else
                    pos=3;
                break;
            case 3:
                if(0<position.y)
                {
                    position.y-=XYCor;
                    position.x-=XYCor;
                    if(position.x<=0)
                    pos=2;
                }
                else pos=4;
                break;
            case 4:
                if(0<position.x)
                {
                    position.y+=XYCor;
                    position.x-=XYCor;
                    if(position.y>=Gdx.graphics.getHeight()-size.y)
                    pos=3;
                }
                else pos=1;
                break;
        }
        return pos;
    }

}
