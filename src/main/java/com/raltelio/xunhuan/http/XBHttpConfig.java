/*
 * Refreshes GlobalConfigManager from the server. The request carries the platform parameter and
 * passes through the library's server and scheduler transformers. A config is stored only when the
 * response holds one.
 */
package com.raltelio.xunhuan.http;

import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.ConfigData;
import com.raltelio.xunhuan.manager.GlobalConfigManager;

public class XBHttpConfig {

    /**
     * Loads the global config from the server into GlobalConfigManager; on failure the config
     * already held stays.
     */
    public static void updateConfig() {
        Api.sDefaultService.getGlobalConfig(HttpParams.getGlobalConfigParams())
                .compose(Transformer.<ConfigData>serverTransformer())
                .compose(Transformer.<ConfigData>switchSchedulers())
                .subscribe(new RxSubscriber<ConfigData>() {
                    @Override
                    public void onNext(ConfigData configData) {
                        // A null response or a null config leaves the held config
                        // (GlobalConfigManager's default until one loads) in place instead of
                        // storing null.
                        if (configData != null && configData.getConfig() != null) {
                            GlobalConfigManager.getInstance().setGlobalConfig(configData.getConfig());
                        }
                    }
                });
    }
}
