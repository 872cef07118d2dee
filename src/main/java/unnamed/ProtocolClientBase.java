/*
 * Base for a socket-based command client. connect opens a socket through socketFactory, wraps its
 * streams in a reader and writer using the client's encoding, reads the server's opening reply,
 * and then hands over to afterConnect. fireCommandEvent reports to command listeners. Both methods
 * cast this to CommandClient, so a subclass must be one.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandSupport;

public abstract class ProtocolClientBase {
   public static final ServerSocketFactory DEFAULT_SERVER_SOCKET_FACTORY = ServerSocketFactory.getDefault();
   public static final SocketFactory DEFAULT_SOCKET_FACTORY = SocketFactory.getDefault();
   public ServerSocketFactory serverSocketFactory;
   public SocketFactory socketFactory;
   public InputStream input;
   public OutputStream output;
   public Socket socket;

   /**
    * Does nothing when the collection at commandSupport.b.a is empty. Otherwise it builds a
    * ProtocolCommandEvent from support.a and, if an element exists, steps past the first one and
    * calls ListenerNotifier.notifyListener once.
    */
   public final void fireCommandEvent() {
      ProtocolCommandSupport support = ((CommandClient) this).commandSupport;
      if (support.b.a.size() > 0) {
         new ProtocolCommandEvent(support.a);
         Iterator iterator = support.b.a.iterator();
         if (iterator.hasNext()) {
            iterator.next();
            ListenerNotifier.notifyListener();
         }
      }
   }

   public final void connect(int port, String host) throws IOException {
      InetAddress address = InetAddress.getByName(host);
      (socket = socketFactory.createSocket()).connect(new InetSocketAddress(address, port), 0);
      CommandClient client = (CommandClient) this;
      // A read timeout of 0 also means reads block without limit.
      client.socket.setSoTimeout(0);
      client.input = client.socket.getInputStream();
      client.output = client.socket.getOutputStream();
      // encoding has to be set before connect, since both the reader and the writer are built from
      // it here.
      client.reader = new LineReader(new InputStreamReader(client.input, client.encoding));
      client.writer = new BufferedWriter(new OutputStreamWriter(client.output, client.encoding));
      client.readReply();
      int replyCode = client.replyCode;
      // A preliminary (1xx) reply is followed by the final one.
      if (replyCode >= 100 && replyCode < 200) {
         client.readReply();
      }
      // afterConnect runs only after the final reply is read; after a 150 followed by a 220,
      // replyCode holds 220.
      client.afterConnect();
   }
}
