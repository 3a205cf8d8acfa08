package com.garsavan.flutter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.pictures.dolores.login.DoloresLoginHandler;
import com.alibaba.pictures.dolores.prefetch.PrefetchManager;
import com.garsavan.ticket.detail.request.TicketDetailRepository;
import com.garsavan.ticket.history.request.TicketHistoryRepository;
import com.garsavan.ticket.tab.request.TicketRepository;

import kotlin.jvm.functions.Function0;

/**
 * Which value invoke returns depends on index. Cases 0 to 4 build a new object on every call, and
 * cases 2 and 4 build the same type. Any other index, including a negative one, falls to the
 * default, the shared PrefetchManager.
 */
public final class LazyFactory implements Function0 {
    public final int index;

    public LazyFactory(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Work posted to this handler runs on the main thread, whichever thread calls
                // invoke.
                return new Handler(Looper.getMainLooper());
            case 1:
                return new TicketDetailRepository();
            case 2:
                return new TicketHistoryRepository();
            case 3:
                return new TicketRepository();
            case 4:
                return new TicketHistoryRepository();
            case 7:
                return DoloresLoginHandler.Companion.getInstance();
            default:
                return PrefetchManager.Companion.getInstance();
        }
    }
}
