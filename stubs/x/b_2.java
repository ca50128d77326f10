// Stand-in for androidx.core's FileProvider: a(context, authority, file) is getUriForFile,
// giving content://<authority>/<file name>.
package x;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class b_2 {
    public static Uri a(Context context, String authority, File file) {
        // FileProvider puts its configured root's name first and refuses files outside.
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }
}
