package app.api;

import java.util.List;
import java.util.Map;

import o.g0;
import o.j0;

import json.annotation.l_2;
import json.annotation.o_2;
import json.annotation.p_2;
import json.annotation.q_2;
import json.annotation.u;
import json.annotation.y;

/**
 * 接口定义类.
 */
public interface ApiService {
    /**
     * Always 0; computed once when the interface is initialized.
     */
    public static final int initialValue = beginInitialValue();

/**
 * Each call takes its target URL first and a continuation last; form and query parameters are
 * passed as maps of field name to value.
 */
@r.j0.e
@p_2
public Object postFormEncoded(@y String url,
                              @r.j0.d_2 Map<String, Object> params,
                              n.l.d_2<j0> continuation);
    @r.j0.e
    @o_2
    public Object postFormFields(@y String url,
                                @r.j0.d_2 Map<String, Object> params, n.l.d_2<j0> continuation);

    @r.j0.f
    public Object getQuery(@y String url,
                           @u Map<String, Object> params, n.l.d_2<j0> continuation);

    @o_2
    Object postRaw(@y String url,
                   @r.j0.a g0 requestBody, n.l.d_2<? super j0> continuation);

    @l_2
    @o_2
    public Object uploadMultipart(@y String url,
                             @q_2 List<o.y.b> partList,
                                  n.l.d_2<? super j0> continuation);

    @p_2
    public Object postJson(@y String url,
                               @r.j0.a g0 requestBody, n.l.d_2<? super j0> continuation);

    static int beginInitialValue() {
        return 0;
    }

    public static final class Companion {
        /**
         * Shared service instance, null until assigned.
         */
        public static ApiService service;
        public static final Companion companion = new Companion();
    }
}
