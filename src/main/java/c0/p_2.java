package c0;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class p_2 extends Lambda implements Function1 {
    public final int e;
    public final q f;
    public p_2(q params, int kind) {
        super(1);
        this.e = kind;
        this.f = params;
    }
    @Override
    public final Object invoke(Object obj) {
        double result;
        // Kind 0 applies a.a_2.l then m, other kinds k then a.a_2.l; this numbering is the reverse
        // of m_2.
        switch (e) {
            case 0: {
                // A non-Number argument throws ClassCastException.
                double value = ((Number) obj).doubleValue();
                q params = f;
                result = a.a_2.l(value, params.e, params.f);
                value = result;
                return Double.valueOf(params.m.c(value));
            }
            default:
                double input = ((Number) obj).doubleValue();
                q params = f;
                result = params.k.c(input);
                input = result;
                return Double.valueOf(a.a_2.l(input, params.e, params.f));
        }
    }
}
