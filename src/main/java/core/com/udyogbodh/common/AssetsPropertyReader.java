/*
 * Loads a properties file from the app's assets through the Context given at construction. It
 * returns an empty Properties when the file can't be opened or read.
 */
package core.com.udyogbodh.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets.
 */
public class AssetsPropertyReader {
    private Context context;

    public AssetsPropertyReader(Context context) {
        this.context = context;
    }

    public Properties getProperties(String fileName) {
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException, the stack trace is printed and whatever was loaded so far is
        // returned. Callers can't tell a missing file from an empty one.
        return properties;
    }
}
