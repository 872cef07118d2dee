/*
 * Drives a float animation along a damped spring toward its target. The constructor checks and
 * stores the damping ratio and the square root of the stiffness in a SpringModel. getValueAt and
 * getVelocityAt set that model's target on every call, convert nanoseconds to milliseconds and
 * unpack the model's packed result. getDurationNanos estimates settling time by solving the
 * spring's motion for when the displacement, divided by valueScale, reaches magnitude 1, with
 * separate handling for overdamped, underdamped and critically damped springs.
 */
package unnamed;

public final class SpringMotionSpec implements FloatMotionSpec {
    public final float valueScale;
    public final SpringModel spring;

    /**
     * Arguments are damping ratio, then stiffness, then the value threshold kept as valueScale.
     */
    public SpringMotionSpec(float finalDampingRatio, float finalStiffness, float valueThreshold) {
        this.valueScale = valueThreshold;
        SpringModel spring = new SpringModel();
        spring.target = 1.0f;
        // Starts from stiffness 50 and damping ratio 1 before the given values replace them.
        spring.naturalFrequency = Math.sqrt(50.0d);
        spring.dampingRatio = 1.0f;
        if (finalDampingRatio < 0.0f) {
            Validation.fail("Damping ratio must be non-negative");
        }
        spring.dampingRatio = finalDampingRatio;
        if (((float) (spring.naturalFrequency * spring.naturalFrequency)) <= 0.0f) {
            Validation.fail("Spring stiffness constant must be positive.");
        }
        // naturalFrequency holds the square root of stiffness; for example, stiffness 400 gives
        // 20.
        spring.naturalFrequency = Math.sqrt(finalStiffness);
        this.spring = spring;
    }

    @Override
    public final float getInitialVelocity(float dim, float toDimension, float initialVelocity) {
        // Always 0, whatever velocity is passed in.
        return 0.0f;
    }

    @Override
    public final float getValueAt(long j, float f, float f2, float f3) {
        // Play time arrives in nanoseconds and the model takes milliseconds, truncated: 16,500,000
        // ns becomes 16 ms.
        long currentPlayTime = j / 1000000;

        spring.target = f2;

        // Value in the high 32 bits, velocity in the low 32 bits
        long value = spring.valueAndVelocityAt(f, f3, currentPlayTime);
        float fFromBits = Float.intBitsToFloat((int) (value >> 32));


        return fFromBits;
    }

    @Override
    public final float getVelocityAt(long j, float f, float f2, float f3) {
        long currentPlayTime = j / 1000000;

        spring.target = f2;
        long value = spring.valueAndVelocityAt(f, f3, currentPlayTime);

        // Only the low half is reinterpreted; a low half of 0x3F800000 reads as velocity 1.0.
        long valorLongVelocidad = value & 4294967295L;
        float valorTemp = Float.intBitsToFloat((int) valorLongVelocidad);

        return valorTemp;
    }

    @Override
    public final long getDurationNanos(float f, float f2, float f3) {

        SpringModel spring = this.spring;
        double val = spring.naturalFrequency;


        // Stiffness is rebuilt by squaring the stored square root.
        float internadlStiffness = (float) (val * val);
        float internalDampingRatio = spring.dampingRatio;
        float valueScale = this.valueScale;
        // Dividing by valueScale makes the solver look for scaled displacement 1; e.g. start 10,
        // target 0 and valueScale 0.5 give x0 = 20.
        float newStartValue = (f - f2) / valueScale;
        float newEndVelocity = f3 / valueScale;
        long durationMillis;

        if (internalDampingRatio == 0.0f) {
            // An undamped spring never settles
            durationMillis = Long.MAX_VALUE / 1000000L;
        } else {
            double stiffness = internadlStiffness;
            double dampingRatio = internalDampingRatio;
            double velocity = newEndVelocity;
            double x0 = newStartValue;
            // ret is 2·ratio·√stiffness, and sqrtTerm is the discriminant of r² + ret·r +
            // stiffness = 0.
            double ret = Math.sqrt(stiffness) * (dampingRatio * 2.0d);
            double sqrtTerm = (ret * ret) - (stiffness * 4.0d);
            double roofed;
            if (sqrtTerm < 0) {
                roofed = 0.0;
            } else {
                roofed = Math.sqrt(sqrtTerm);
            }


            double sqrt = (sqrtTerm < 0) ? Math.sqrt(Math.abs(sqrtTerm)) : 0;
            double r2 = (-ret);
            // With a non-negative discriminant mW0 and mWd are the two real roots (-ret ±
            // √disc)/2; otherwise both equal -ret/2 and imaginaryPart is half the square root of
            // the negated discriminant. E.g. stiffness 100 and ratio 1.25 give ret 25, disc 225,
            // roots -5 and -20.
            double mW0 = (r2 + roofed) * 0.5d;
            double imaginaryPart = sqrt * 0.5d;
            double mWd = (r2 - roofed) * 0.5d;
            // Starting on the target with no velocity takes no time.
            if (x0 == 0.0d && velocity == 0.0d) {
                durationMillis = 0;
            } else {
                // Mirrors the motion so that displacement c1 is non-negative, flipping the
                // velocity sign to match.
                double v0 = x0 < 0 ? -velocity : velocity;
                double c1 = Math.abs(x0);
                double offset = 1.0d;
                double criticalOffset = -1.0d;
                double delta = Double.MAX_VALUE;
                double root;

                if (dampingRatio > 1.0d) {
                    // Overdamped
                    double rootGap = mW0 - mWd;
                    // coeffA and coeffB weight x(t) = A·e^(mW0·t) + B·e^(mWd·t) so that x(0) = c1
                    // and x'(0) = v0.
                    double coeffB = (mW0 * c1 - v0) / rootGap;
                    double coeffA = c1 - coeffB;
                    // Each term alone reaches magnitude 1 at ln(1/|weight|)/root; these times form
                    // the first guess.
                    root = Math.log(Math.abs(1.0d / coeffA)) / mW0;
                    double rootB = Math.log(Math.abs(1.0d / coeffB)) / mWd;
                    // The bit checks choose the guess: if both estimates pass, the larger is kept;
                    // if root fails, rootB is used; if only rootB fails, root stays.
                    if ((Double.doubleToRawLongBits(root) & Long.MAX_VALUE) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(rootB) & Long.MAX_VALUE) < 9218868437227405312L) {
                            root = Math.max(root, rootB);
                        }
                    } else {
                        root = rootB;
                    }
                    double scaledA = coeffA * mW0;
                    // peakTime is where x'(t) = 0, the point where the curve turns back.
                    double peakTime = Math.log(scaledA / (-coeffB * mWd)) / (mWd - mW0);
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0d)) {
                        if (peakTime > 0.0d) {
                            double peakTerm = Math.exp(mW0 * peakTime) * coeffA;
                            // If x at the turning point stays above -1, Newton solves for x = 1
                            // (offset -1); otherwise it starts from the inflection point and
                            // solves for x = -1.
                            if (-(Math.exp(peakTime * mWd) * coeffB + peakTerm) < 1.0d) {
                                root = coeffB > 0.0d && coeffA < 0.0d ? 0.0d : root;
                                offset = -1.0d;
                            } else {
                                // The inflection point, where x''(t) = 0.
                                root = Math.log(-(coeffB * mWd * mWd) / (scaledA * mW0)) / rootGap;
                            }
                        } else {
                            root = Math.log(-(coeffB * mWd * mWd) / (scaledA * mW0)) / rootGap;
                        }
                    } else {
                        offset = -1.0d;
                    }
                    double slopeA = Math.exp(mW0 * root) * scaledA;
                    double scaledB = coeffB * mWd;
                    // Newton's method is skipped when the slope at the guess is below 0.0001,
                    // where a step would blow up.
                    if (!(Math.abs(Math.exp(mWd * root) * scaledB + slopeA) < 0.0001d)) {
                        // Newton iteration
                        int i = 0;
                        // Stops once a step moves the root by 0.001 s or less, or after 100 steps.
                        while (delta > 0.001d && i < 100) {
                            i++;
                            double expArgA = mW0 * root;
                            double positionA = Math.exp(expArgA) * coeffA;
                            double expArgB = mWd * root;
                            double position = Math.exp(expArgB) * coeffB + positionA + offset;
                            double velocityA = Math.exp(expArgA) * scaledA;
                            double nextRoot = root - position / (Math.exp(expArgB) * scaledB + velocityA);
                            delta = Math.abs(root - nextRoot);
                            root = nextRoot;
                        }
                    }
                } else if (dampingRatio < 1.0d) {
                    // Underdamped
                    double coeffSin = (v0 - mW0 * c1) / imaginaryPart;
                    root = Math.log(1.0d / Math.sqrt(coeffSin * coeffSin + c1 * c1)) / mW0;
                } else {
                    // Critically damped
                    double scaledC1 = mW0 * c1;
                    // Critical motion is x(t) = (c1 + coeffB·t)·e^(mW0·t), with coeffB fitted to
                    // the start velocity.
                    double coeffB = v0 - scaledC1;
                    root = Math.log(Math.abs(1.0d / c1)) / mW0;
                    double logValue;
                    double logStart = logValue = Math.log(Math.abs(1.0d / coeffB));
                    // Six fixed-point steps estimate when the coeffB·t·e^(mW0·t) term alone
                    // reaches 1.
                    for (int i = 0; i < 6; i++) {
                        logValue = logStart - Math.log(Math.abs(logValue / mW0));
                    }
                    double rootB = logValue / mW0;
                    if ((Double.doubleToRawLongBits(root) & Long.MAX_VALUE) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(rootB) & Long.MAX_VALUE) < 9218868437227405312L) {
                            root = Math.max(root, rootB);
                        }
                    } else {
                        root = rootB;
                    }
                    // peakTime solves x'(t) = 0.
                    double peakTime = -(scaledC1 + coeffB) / (mW0 * coeffB);
                    double peakExp = mW0 * peakTime;
                    double peakTermA = Math.exp(peakExp) * c1;
                    double peakPosition = Math.exp(peakExp) * (coeffB * peakTime) + peakTermA;
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0d)) {
                        if (peakTime > 0.0d && -peakPosition < 1.0d) {
                            root = coeffB < 0.0d && c1 > 0.0d ? 0.0d : root;
                        } else {
                            // -2/mW0 - c1/coeffB is the inflection point, and criticalOffset 1
                            // makes Newton solve for x = -1 rather than x = 1.
                            root = -(2.0d / mW0) - c1 / coeffB;
                            criticalOffset = 1.0d;
                        }
                    }
                    // Newton iteration
                    int i = 0;
                    while (delta > 0.001d && i < 100) {
                        i++;
                        double expArg = mW0 * root;
                        double nextRoot = root - (Math.exp(expArg) * (coeffB * root + c1) + criticalOffset)
                                / (Math.exp(expArg) * ((expArg + 1.0d) * coeffB + scaledC1));
                        delta = Math.abs(root - nextRoot);
                        root = nextRoot;
                    }
                }
                // Solver seconds become whole milliseconds, then nanoseconds: root 0.35 gives 350
                // ms and 350,000,000 ns.
                durationMillis = (long) (root * 1000.0d);
            }
        }

        return durationMillis * 1000000L;
    }
}
