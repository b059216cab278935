/*
 * Runs the real game with no window. GL is mocked so that shaders, programs and textures get
 * handles and compile. The input processor that each screen installs is captured, postRunnable
 * tasks wait in a list, and preferences live in a temporary file. Tests then tap or drag through
 * the captured processor, render frames by hand and run the queued tasks when they choose. They
 * check the current screen, the score, the stored high score and the release of textures.
 */
package com.jalnetor.game;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.stubbing.Answer;

/**
 * Drives the real screens without a window: GL, graphics, input and the application are mocks,
 * files and preferences are the headless backend's. Needs the desktop natives, so it is skipped
 * where they don't load (Arm).
 */
public class JalneTorGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    JalneTorGame game;
    /**
     * Whatever was last passed to setInputProcessor, so touches go straight to the current
     * screen's stage or to MainFlow.
     */
    InputProcessor input;
    /**
     * Lives in a fresh temporary folder for each test, so no high score carries from one test to
     * the next.
     */
    File prefsFile;
    /**
     * Tasks given to postRunnable wait here, so a screen switch queued during a render happens
     * only when the test runs them.
     */
    List<Runnable> posted = new ArrayList<>();

    @BeforeClass
    public static void loadNatives() {
        try {
            GdxNativesLoader.load();
        } catch (Throwable e) {
            // A load failure skips the whole class rather than failing it.
            Assume.assumeNoException("libGDX desktop natives don't load here", e);
        }
    }

    @Before
    public void setUp() {
        GL20 gl = mock(GL20.class);
        // Each create call returns handle 1, so shader, program and texture creation get a nonzero
        // handle.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // For compile and link status queries, 1 is written into the result buffer so the shaders
        // pass. Other queries leave the buffer untouched.
        Answer<Void> status = a -> {
            int pname = a.getArgument(1);
            if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) a.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Both fields share one mock, so the verify on Gdx.gl sees calls made through either
        // field.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        // A fixed half-second delta makes frame timing exact, so every draw advances the animation
        // by 0.5 s.
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.5f);
        Gdx.input = mock(Input.class);
        // The processor is recorded instead of installed, so tests call its touch methods
        // directly.
        doAnswer(a -> input = a.getArgument(0)).when(Gdx.input).setInputProcessor(any());
        Gdx.files = new HeadlessFiles();
        prefsFile = new File(folder.getRoot(), "ModiGame");
        game = new JalneTorGame();
        Gdx.app = mock(Application.class);
        when(Gdx.app.getApplicationListener()).thenReturn(game);
        doAnswer(a -> posted.add(a.getArgument(0))).when(Gdx.app).postRunnable(any());
        // Each call builds a new preferences object from the file, so it sees only what an earlier
        // writer flushed.
        when(Gdx.app.getPreferences("ModiGame")).thenAnswer(a -> new HeadlessPreferences(new FileHandle(prefsFile)));
        // create is called by hand, as a backend would call it, and opens Instructions with its
        // stage as the input.
        game.create();
    }

    /** Touches and lets go at a point in stage units (y up) of the 480x800 layout. */
    void tap(int x, int y) {
        // Touch y runs down from the top, so tap(320, 140) arrives as (320, 660).
        input.touchDown(x, 800 - y, 0, 0);
        input.touchUp(x, 800 - y, 0, 0);
    }

    @Test
    public void startShowsInstructionsWithPlayAndFitsTheLayout() {
        Instructions instructions = (Instructions) game.getScreen();
        // The captured processor is the instructions stage, and its last actor is the Play button.
        TextButton play = (TextButton) ((Stage) input).getActors().peek();
        assertEquals("Play", play.getText().toString());

        // The layout is fitted by width: the scale is 1080 / 480 = 2.25, so the height is 800 ×
        // 2.25 = 1800. The 120 spare pixels are split 60 above and 60 below.
        instructions.resize(1080, 1920);
        assertArrayEquals(new int[] {0, 60, 1080, 1800}, new int[] {instructions.viewportX,
                instructions.viewportY, instructions.viewportWidth, instructions.viewportHeight});
        verify(Gdx.gl).glViewport(0, 60, 1080, 1800);
    }

    MainFlow play() {
        // Play sits at (320, 140) on Instructions.
        tap(320, 140);
        return (MainFlow) game.getScreen();
    }

    @Test
    public void playOpensMainFlowWithTheScoreAtZero() {
        // timer is static, so this leftover value shows that starting a new MainFlow resets it.
        MainFlow.timer = 5;
        MainFlow flow = play();
        assertSame(flow, input);
        assertEquals(0, MainFlow.getTimer(), 0);
    }

    @Test
    public void dragMovesThePlayerAndKeepsItOnScreen() {
        MainFlow flow = play();
        // Touched point, then where the 60x100 player lands.
        int[][] drags = {{100, 200, 100, 200}, {1000, 900, 420, 700}, {-5, -5, 0, 0}};
        for (int[] d : drags) {
            input.touchDragged(d[0], d[1], 0);
            assertEquals(new Rectangle(d[2], d[3], 60, 100), flow.player.getBounds());
        }
    }

    @Test
    public void enemiesShowTheirTwoFramesInTurn() {
        Enemy enemy = play().enemy1;
        TextureRegion[] shown = new TextureRegion[5];
        for (int i = 0; i < shown.length; i++) {
            enemy.draw(mock(SpriteBatch.class));
            shown[i] = enemy.getCurrentFrame();
        }
        // Half a second a draw: frame 0 for the first second, frame 1 for the next, then back.
        TextureRegion[] f = enemy.getFrames();
        assertArrayEquals(new TextureRegion[] {f[0], f[1], f[1], f[1], f[0]}, shown);
    }

    @Test
    public void scoreAddsATenthEveryFiveFramesAndShowsTwoDecimals() {
        play();
        // 15 frames at a tenth per five frames make 0.3. The static timer is a float sum that is
        // only near 0.3, while getTimer rounds it to two decimals and gives exactly 0.3.
        for (int i = 0; i < 15; i++) game.render();
        assertEquals(0.3, MainFlow.timer, 1e-9);
        assertNotEquals(0.3, MainFlow.timer, 0);
        assertEquals(0.3, MainFlow.getTimer(), 0);
    }

    /**
     * Drags the player onto the first enemy, renders the frame that sees the collision, then runs
     * what that frame posted, as the next frame does.
     */
    GameOver collide(MainFlow flow) {
        Rectangle enemy = flow.enemy1.getBounds();
        // Putting the player's corner on the enemy's corner makes their bounds overlap.
        input.touchDragged((int) enemy.x, (int) enemy.y, 0);
        game.render();
        // The collision frame only posts the switch, so GameOver becomes current only once the
        // queued task runs.
        posted.forEach(Runnable::run);
        posted.clear();
        return (GameOver) game.getScreen();
    }

    float storedHighScore() {
        // The default of -1 tells "nothing stored" apart from a stored 0.
        return new HeadlessPreferences(new FileHandle(prefsFile)).getFloat("highscore", -1);
    }

    @Test
    public void gameOverStoresOnlyAHigherScoreAndShowsBoth() {
        MainFlow flow = play();
        // 10 frames give a score of 0.2.
        for (int i = 0; i < 10; i++) game.render();
        GameOver over = collide(flow);
        assertEquals(0.2f, storedHighScore(), 0);
        assertEquals("Highscore 0.2", over.label_hs.getText().toString());
        assertEquals("Score 0.2", over.label_s.getText().toString());

        // A fresh MainFlow that collides at once scores 0.0, which is below the stored 0.2, so the
        // stored value and the Highscore label stay at 0.2.
        game.setScreen(flow = new MainFlow(game));
        over = collide(flow);
        assertEquals(0.2f, storedHighScore(), 0);
        assertEquals("Highscore 0.2", over.label_hs.getText().toString());
        assertEquals("Score 0.0", over.label_s.getText().toString());
    }

    @Test
    public void retryStartsAFreshGameThatTakesInput() {
        MainFlow first = play();
        for (int i = 0; i < 10; i++) game.render();
        collide(first);
        // On GameOver, (320, 140) is the Retry button.
        tap(320, 140);
        assertNotSame(first, game.getScreen());
        assertSame(game.getScreen(), input);
        assertEquals(0, MainFlow.getTimer(), 0);
    }

    @Test
    public void exitAsksTheApplicationToExitAndEveryScreenIsReleased() {
        collide(play());
        // On GameOver, (140, 140) is the Exit button.
        tap(140, 140);
        verify(Gdx.app).exit();
        // The backend disposes the game as it exits.
        game.dispose();
        // After the game is disposed, no managed texture may remain.
        assertEquals(0, Texture.getNumManagedTextures());
    }
}
