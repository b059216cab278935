/*
 * Checks AutoMove.move on a screen that reports 480x800. For each pos it expects the next pos back
 * once the 60x100 sprite reaches that edge, and otherwise a diagonal step at the current speed. It
 * also expects the speed to rise every 200 ticks of the timer argument.
 */
package com.jalnetor.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import org.junit.Before;
import org.junit.Test;

public class AutoMoveTest {
    /**
     * With a 60x100 sprite the right edge is reached at x 420 (480 - 60) and the top at y 700 (800
     * - 100).
     */
    final Vector2 size = new Vector2(60, 100);

    @Before
    public void setUp() {
        // There is no window here, so Gdx.graphics is a mock that reports the screen size.
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
    }

    @Test
    public void bouncesOffEachEdgeAndMovesNothingForAnotherPos() {
        // pos, x, y, then the pos returned and the position after the step, at the speed of 3.
        float[][] cases = {
                {1, 100, 700, 2, 100, 700}, {1, 418, 100, 4, 421, 103}, // top, right
                {2, 420, 100, 3, 420, 100}, {2, 100, 2, 1, 103, -1}, // right, bottom
                {3, 100, 0, 4, 100, 0}, {3, 2, 100, 2, -1, 97}, // bottom, left
                {4, 0, 100, 1, 0, 100}, {4, 100, 698, 3, 97, 701}, // left, top
                {5, 100, 100, 5, 100, 100}};
        // With pos 1 the step is (+3, +3): from (418, 100) it moves to (421, 103) and 4 comes
        // back, while at (100, 700), already at the top, it stays put and 2 comes back. Pos 5
        // matches no edge, so it comes back unchanged.
        for (float[] c : cases) {
            Vector2 position = new Vector2(c[1], c[2]);
            // A new AutoMove for each case keeps speed from carrying over, and timer 1 leaves the
            // speed at 3.
            assertEquals(c[3], new AutoMove(0).move((int) c[0], size, position, 1), 0);
            assertEquals(new Vector2(c[4], c[5]), position);
        }
    }

    @Test
    public void speedGrowsByTwoWhenTheTimerIsAMultipleOf200() {
        AutoMove move = new AutoMove(0);
        Vector2 position = new Vector2(100, 100);
        // Timer 199 steps by 3 (100 to 103). Timer 200 raises the step by 2 to 5 (103 to 108), and
        // 201 keeps 5 (108 to 113).
        move.move(1, size, position, 199);
        assertEquals(new Vector2(103, 103), position);
        move.move(1, size, position, 200);
        assertEquals(new Vector2(108, 108), position);
        move.move(1, size, position, 201);
        assertEquals(new Vector2(113, 113), position);
    }
}
