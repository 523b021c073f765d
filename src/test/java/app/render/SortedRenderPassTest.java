/*
 * Checks that a SortedRenderPass built from a transition name picks a matching shader program
 * class, and that an unrecognised name such as "ROTATE" gets DefaultShader.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SortedRenderPassTest {
    @Test
    public void transitionPicksItsShaderAndOthersTheDefault() {
        assertEquals(FadeEffect.class, new SortedRenderPass("FADE_ALPHA").getProgram().getClass());
        assertEquals(DiagonalShader.class, new SortedRenderPass("DIAGONAL_BT").getProgram().getClass());
        assertEquals(DefaultShader.class, new SortedRenderPass("ROTATE").getProgram().getClass());
    }
}
