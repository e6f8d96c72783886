/*
 * Copies an input stream to an output stream in 1024-byte chunks until end of stream. Exceptions
 * are swallowed, and neither stream is closed.
 */
package core.com.udyogbodh.common;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static void CopyStream(InputStream in, OutputStream out)
    {

        try
        {
            byte[] buffer=new byte[1024];
            int len;
            while((len = in.read(buffer, 0, buffer.length))!=-1)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (Exception e){

        }
    }
}
