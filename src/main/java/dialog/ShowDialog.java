/*
 * Shows a two-button alert dialog after a delay, using a static Handler to post the request onto
 * the thread that created it. onCreate must store a Context before the dialog appears, since the
 * builder, the toast and both listeners use mContext. showNormalDialog schedules the dialog. The
 * positive button shows a toast and calls NeedBlood, the negative one calls notNeedBlood, and both
 * dismiss the dialog.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ShowDialog extends Activity {
	public static Context mContext = null;

    public static void onCreate(Context context){
    	mContext = context;
    }

    private static final int LOAD_AD = 0;
    private static final int SHOW_AD = 1;

    /**
     * Reacts only to SHOW_AD; other message codes fall through the switch and are ignored.
     */
    public static Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AD:
                    show();
                    break;

            }
        }
    };

     //提示框
    public static void show()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        
        builder.setTitle("小提示");
        builder.setMessage("下方蓝色按钮亮起时请点击它以启动变身器,需要点击多次哦");
        
        
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Toast.makeText(mContext, "广告未就绪", Toast.LENGTH_SHORT).show();
            	ShowDialog.NeedBlood();
            	dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	ShowDialog.notNeedBlood();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void NeedBlood(){
    	
    }
    public static void notNeedBlood(){
    	
    }
    public static void showNormalDialog(int time){   	
	    //发出弹出广告   
	    mHandler.removeMessages(SHOW_AD);
	    // The delay is in milliseconds, and removing any pending SHOW_AD first keeps only the
	    // latest request: calls with 3000 and then 1000 show the dialog once, 1000 ms after the
	    // second call.
	    mHandler.sendEmptyMessageDelayed(SHOW_AD, time);
    }

}
