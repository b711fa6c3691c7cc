/*
 * Runs HandlerMission objects on the looper it was built with. A message whose obj is a
 * HandlerMission is executed; any other message is ignored.
 */
package cn.lorvaria.mountaincarassist.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof HandlerMission) {
			((HandlerMission) msg.obj).exec();
		}
	}

	public interface HandlerMission {
		void exec();
	}
}
