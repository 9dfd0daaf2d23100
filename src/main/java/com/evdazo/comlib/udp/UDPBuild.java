package com.evdazo.comlib.udp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdazo.comlib.utils.LogUtil;
import com.evdazo.comlib.utils.MMKVUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * UDP 服务发现：向设置中的主机（单播，不广播）发送探测消息，并在接收线程上收集应答。
 * The target host and port are settings in MMKV (KEY_UDP_HOST, KEY_UDP_PORT).
 */
public class UDPBuild {
    /**
     * 目标主机的存储键，未设置时为本机
     */
    public static final String KEY_UDP_HOST = "udp_host";
    public static final String DEFAULT_UDP_HOST = "127.0.0.1";
    /**
     * 目标端口的存储键
     */
    public static final String KEY_UDP_PORT = "udp_port";
    public static final int DEFAULT_UDP_PORT = 8899;
    /**
     * 接收缓冲区大小
     */
    private static final int BUFFER_LENGTH = 4096;

    private static volatile UDPBuild sUdpBuild;

    /**
     * 应答在主线程回调
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile OnUDPReceiveCallbackBlock mUdpReceiveCallback;
    private volatile boolean mRunState = false;
    private DatagramSocket mSocket;

    private UDPBuild() {
    }

    public static UDPBuild getUdpBuild() {
        if (sUdpBuild == null) {
            synchronized (UDPBuild.class) {
                if (sUdpBuild == null) {
                    sUdpBuild = new UDPBuild();
                }
            }
        }
        return sUdpBuild;
    }

    /**
     * 发送探测消息并开始接收应答，直到 stopUDPSocket
     *
     * @param context Context
     * @param message 探测内容
     */
    public synchronized void sendMessage(Context context, String message) {
        // A probe sent while an earlier one still listens replaces it.
        stopUDPSocket();
        final Context appContext = context.getApplicationContext();
        final String host = MMKVUtil.getInstance().decodeString(KEY_UDP_HOST, DEFAULT_UDP_HOST);
        final int port = MMKVUtil.getInstance().decodeInt(KEY_UDP_PORT, DEFAULT_UDP_PORT);
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket();
        } catch (IOException e) {
            LogUtil.e(appContext, "UDP创建失败：" + e);
            return;
        }
        mSocket = socket;
        mRunState = true;

        // Sending and receiving both run on this thread, so no network call is made on the caller's
        // thread. Closing the socket ends the loop.
        new Thread(() -> {
            try {
                byte[] data = message.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
                LogUtil.i(appContext, "UDP发送：" + message + " -> " + host + ":" + port);
                while (!socket.isClosed()) {
                    final DatagramPacket packet = new DatagramPacket(new byte[BUFFER_LENGTH], BUFFER_LENGTH);
                    socket.receive(packet);
                    mMainHandler.post(() -> {
                        OnUDPReceiveCallbackBlock callback = mUdpReceiveCallback;
                        if (callback != null) {
                            callback.OnParserComplete(packet);
                        }
                    });
                }
            } catch (IOException e) {
                // A socket closed by stopUDPSocket ends the receive with an exception too.
                if (!socket.isClosed()) {
                    LogUtil.e(appContext, "UDP收发失败：" + e);
                    socket.close();
                }
            }
        }, "UDPReceive").start();
    }

    /**
     * 设置应答回调（主线程回调）
     */
    public void setUdpReceiveCallback(OnUDPReceiveCallbackBlock callback) {
        this.mUdpReceiveCallback = callback;
    }

    /**
     * @return 是否正在接收
     */
    public boolean getRunState() {
        return mRunState;
    }

    /**
     * 停止接收并关闭连接
     */
    public synchronized void stopUDPSocket() {
        mRunState = false;
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
    }

    public interface OnUDPReceiveCallbackBlock {
        void OnParserComplete(DatagramPacket packet);
    }
}
