package c0;

/** Stand-in for the colour-space transfer function: one double in, one double out. */
public interface i {
    double c(double x);
}
