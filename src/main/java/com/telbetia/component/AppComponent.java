package com.telbetia.component;

import android.content.Context;

import dagger.Component;

/**
 * APP 全局 组件
 */

@Component(modules = {AppModule.class})
public interface AppComponent {
    // 返回全局 Context 对象
    Context getContext();
}
