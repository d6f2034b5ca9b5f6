package unnamed;

/**
 * Hears the end of a FloatFuncImageView state animation: state is the state it reached (2 grown,
 * 3 shrunk).
 */
public interface FloatFuncListener {
    void onAnimationEnd(int state);
}
