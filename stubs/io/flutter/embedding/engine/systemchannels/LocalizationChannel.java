// Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.LocalizationChannel: sends the app's locales to
// Flutter as "setLocale" on "flutter/localization" (language, country, script, variant of each).
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationChannel {
    public final MethodChannel channel;

    public LocalizationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/localization");
    }

    public void sendLocales(List<Locale> locales) {
        List<String> data = new ArrayList<>();
        for (Locale locale : locales) {
            data.add(locale.getLanguage());
            data.add(locale.getCountry());
            data.add(locale.getScript());
            data.add(locale.getVariant());
        }
        channel.invokeMethod("setLocale", data);
    }
}
