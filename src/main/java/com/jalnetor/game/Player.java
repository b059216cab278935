/*
 * Keeps a sprite's position, size and collision rectangle together and draws one flipped texture
 * region there. The constructor places the bounds at the starting position, and after that only
 * update moves them, always to the same corner as the drawn position.
 */
package com.jalnetor.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The sprite the player drags. Its bounds follow it, so the collision check sees where it was
 * dragged.
 */
public class Player {
    Vector2 position, size;
    Rectangle bounds;
    TextureRegion region;

    Player(Vector2 position, Vector2 size) {
        // The Vector2 objects passed in are kept, not copied, so update also changes the caller's
        // position vector.
        this.position = position;
        this.size = size;
        bounds = new Rectangle(position.x, position.y, size.x, size.y);
        region = new TextureRegion(new Texture("player.png"));
        // Flipped once to match the y-down camera, as the enemy frames are.
        region.flip(false, true);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public Vector2 getSize() {
        return size;
    }

    /**
     * The size is never applied again here, so the bounds keep the width and height given at
     * construction.
     */
    public void update(float x, float y) {
        position.set(x, y);
        bounds.setPosition(x, y);
    }

    public void draw(SpriteBatch batch) {
        batch.draw(region, position.x, position.y, size.x, size.y);
    }
}
