// Stand-in for the Bukkit API (stubs/, see README): only the members that SysaRel calls, same signatures.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final Type type;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final boolean flicker;

    private FireworkEffect(Type type, List<Color> colors, List<Color> fadeColors, boolean flicker) {
        this.type = type;
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.flicker = flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type getType() { return type; }
    public List<Color> getColors() { return colors; }
    public List<Color> getFadeColors() { return fadeColors; }
    public boolean hasFlicker() { return flicker; }

    public static final class Builder {

        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private boolean flicker;

        /**
         * A null type is accepted here; Bukkit's builder rejects it with IllegalArgumentException.
         */
        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color... colors) {
            this.colors.addAll(Arrays.asList(colors));
            return this;
        }

        public Builder withFade(Color... colors) {
            fadeColors.addAll(Arrays.asList(colors));
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public FireworkEffect build() {
            // Building with no colours throws IllegalStateException here, whereas Bukkit rejects
            // it with IllegalArgumentException.
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect must have at least one color");
            return new FireworkEffect(type, List.copyOf(colors), List.copyOf(fadeColors), flicker);
        }
    }
}
