package unnamed;

import android.graphics.Shader;

/**
 * A brush that always draws the given {@link Shader}, whatever the size.
 */
public final class StaticShaderBrush extends ShaderPainter {
    public final Shader shader;

    @Override
    public final Shader createShader(long size) {
        return shader;
    }

    public StaticShaderBrush(Shader shader) {
        this.shader = shader;
    }
}
