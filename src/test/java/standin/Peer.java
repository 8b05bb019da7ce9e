package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** Another user's client of the room server: logs in and calls as the socket library does. */
public final class Peer implements Closeable {

    private final Socket socket;

    public Peer(int port, String account) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        // A ten-second read timeout, so a missing answer fails instead of blocking forever.
        socket.setSoTimeout(10000);
        RoomServer.writeFrame(socket.getOutputStream(), RoomServer.encode("login", account, "123456", 0));
    }

    /** Makes the call (no call: only waits) and gives the server's answer of that name. */
    public RoomServer.Fields call(String answer, Object... call) throws IOException {
        if (call.length > 0) {
            RoomServer.writeFrame(socket.getOutputStream(), RoomServer.encode(call));
        }
        // DataInputStream keeps no buffer of its own, so making a new one per call loses no bytes.
        DataInputStream in = new DataInputStream(socket.getInputStream());
        RoomServer.Fields frame;
        // Frames of other names are dropped, including answers left over from earlier calls.
        while (!(frame = new RoomServer.Fields(RoomServer.readFrame(in))).string().equals(answer)) {
            // earlier answers
        }
        return frame;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
