/*
 * Holds an enemy sprite that shows a two-frame animation and roams the screen with its own
 * AutoMove. The owner calls draw to render it and update to record its collision rectangle and
 * advance it one step. The heading that AutoMove returns is kept in pos between frames.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Enemy {
    long startTime = System.currentTimeMillis();
    AutoMove atmove = new AutoMove(startTime);
    int pos = 1;
    SpriteBatch batch;
    private static final int row = 2, col = 1;
    Vector2 position, size;
    Rectangle bounds;
    Texture texture, mario;
    TextureRegion[] frames;
    Animation animation;
    float stateTime;
    TextureRegion currentFrame;

    Enemy(Vector2 position, Vector2 size, Texture enemy) {
        this.position = position;
        this.size = size;
        bounds = new Rectangle(position.x, position.y, size.x/2, size.y/2);
        texture = enemy;
        // The texture is split into two stacked frames, top then bottom. Both are flipped
        // vertically so they read upright under the y-down camera the game screen uses. The
        // rectangle starts at half the size until the first update.
        TextureRegion[][] tmp = TextureRegion.split(texture, texture.getWidth() / col, texture.getHeight() / row);
        int index = 0;
        frames = new TextureRegion[row * col];
        for (int i = 0; i < row; i++)
            for (int j = 0; j < col; j++)
                frames[index++] = tmp[i][j];


        // With a frame duration of 1, key frame 0 covers state time below 1 and frame 1 covers the
        // rest.
        animation = new Animation(1, frames);

        stateTime = 0f;
        currentFrame = animation.getKeyFrame(0);
        currentFrame.flip(false, true);
        currentFrame = animation.getKeyFrame(1);
        currentFrame.flip(false, true);
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public TextureRegion[] getFrames() {
        return frames;
    }

    public void setFrames(TextureRegion[] frames) {
        this.frames = frames;
    }

    public TextureRegion getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(TextureRegion currentFrame) {
        this.currentFrame = currentFrame;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Vector2 getSize() {
        return size;
    }

    public void setSize(Vector2 size) {
        this.size = size;
    }
    public void update(float timer) {

        // The rectangle is copied from the position before the move, so it matches where the
        // sprite was just drawn.
        bounds.set(position.x, position.y, size.x, size.y);
        pos=atmove.move(pos,size,position,timer);

    }


    public void draw(SpriteBatch batch) {
        // State time grows by the frame delta and drops back to 0 once past 2, so the two frames
        // swap about once a second.
        if (stateTime < 1f) {
            currentFrame = animation.getKeyFrame(0);

            stateTime += Gdx.graphics.getDeltaTime();
        } else {
            currentFrame = animation.getKeyFrame(1);

            stateTime += Gdx.graphics.getDeltaTime();
            if (stateTime > 2f)
                stateTime = 0;

        }

        currentFrame = animation.getKeyFrame(stateTime);
        batch.draw(getCurrentFrame(), position.x, position.y, size.x, size.y);
    }

    public void selfmove() {

    }
}
