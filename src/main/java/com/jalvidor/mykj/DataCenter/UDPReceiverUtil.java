package com.jalvidor.mykj.DataCenter;

import android.os.Handler;
import android.os.Message;

import com.jalvidor.mykj.Tools.LuLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

//局域网扫描
public class UDPReceiverUtil {
    public static final int UDP_SEARCH_END = 20;
    private static UDPReceiverUtil manager;

    public Handler handler;
    private UDPThread udpThread;

    private UDPReceiverUtil() {
    }

    public static synchronized UDPReceiverUtil getInstance() {
        if (manager == null) {
            synchronized (UDPThread.class) {
                manager = new UDPReceiverUtil();
            }
        }
        return manager;

    }

    public boolean searching(Handler handler, int port) {
        this.handler = handler;

        if (udpThread == null) {
            udpThread = new UDPThread(port);
            udpThread.start();
            return true;
        } else {
            return false;
        }

    }

    public void stopSearching() {
        if (udpThread != null) {
            udpThread.stopRun();
            udpThread = null;
        }
    }

    private void handerMsg(byte[] data) {

        String receiverStr = new String(data);
        String resultStr = receiverStr;

        if (receiverStr.contains("\u0000")) // 截取到第一个结束符
        {
            int index = receiverStr.indexOf('\u0000');
            resultStr = receiverStr.substring(0, index);
        }

        if (handler != null){
            Message msg = new Message();// 创建一个message对象
            msg.what = UDP_SEARCH_END;
            msg.obj = resultStr;


            handler.sendMessage(msg);
        }
    }

    class UDPThread extends Thread {
        private int port;
        private volatile boolean canRun = true;
        private volatile DatagramSocket socket;

        public UDPThread(int port) {
            this.port = port;
        }

        @Override
        public void run() {

            DatagramSocket receiverSocket;
            DatagramPacket dp;

            byte[] buf = new byte[2048];
            dp = new DatagramPacket(buf, buf.length);
            receiverSocket = null;

            try {
                receiverSocket = new DatagramSocket(this.port);
                socket = receiverSocket;
                LuLog.e("udp_", "udp start:" + port);
            } catch (SocketException e) {
                e.printStackTrace();
                canRun = false;
            }

            while (canRun) {
                try {

                    if (receiverSocket != null) {
                        LuLog.e("udp_", "udp receive");
                        receiverSocket.receive(dp);
                    }

                    if (canRun) {
                        UDPReceiverUtil.this.handerMsg(Arrays.copyOf(dp.getData(), dp.getLength()));
                        LuLog.e("udp_", "udp handerMsg");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (receiverSocket != null) {
                receiverSocket.close();
            }

        }

        public void stopRun() {
            canRun = false;
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }

    }

}
