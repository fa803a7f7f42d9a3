package c0;

public final class m_2 implements i {
    public final int f;
    public final q g;
    public m_2(q params, int kind) {
        this.f = kind;
        this.g = params;
    }
    @Override
    public final double c(double x) {
        double result;
        // Kind 0 applies k before a.a_2.l; any other kind applies a.a_2.l first, then m.
        switch (f) {
            case 0: {
                q params = this.g;
                result = params.k.c(x);
                x = result;
                return a.a_2.l(x, params.e, params.f);
            }
            default:
                q params = this.g;
                result = a.a_2.l(x, params.e, params.f);
                x = result;
                return params.m.c(x);
        }
    }
}
