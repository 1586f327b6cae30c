// Stand-in for the RxLife library (not served by any registry): delivers on the main thread and stops
// quietly (no more callbacks) once the owner's lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.disposables.Disposable;

public final class RxLife {

    private RxLife() {
    }

    /**
     * 用法：observable.to(RxLife.toMain(this)).subscribe(...)
     */
    public static <T> ObservableConverter<T, Observable<T>> toMain(LifecycleOwner owner) {
        // This stub hands back a plain Observable, so more operators can still be chained after
        // to(); RxLife instead returns its own ObservableLife type, which offers subscribe
        // methods.
        return upstream -> Observable.defer(() -> {
            Stopper stopper = new Stopper(owner.getLifecycle());
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(stopper::watch)
                    .doFinally(stopper::release);
        });
    }

    /**
     * 页面销毁时切断上游；观察者的增删都在主线程（Lifecycle 的要求）
     */
    private static final class Stopper implements LifecycleEventObserver {
        private final Lifecycle lifecycle;
        private Disposable upstream;

        Stopper(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        void watch(Disposable upstream) {
            this.upstream = upstream;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    upstream.dispose();
                } else if (!upstream.isDisposed()) {
                    lifecycle.addObserver(this);
                }
            });
        }

        void release() {
            AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(this));
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycle.removeObserver(this);
                upstream.dispose();
            }
        }
    }
}
