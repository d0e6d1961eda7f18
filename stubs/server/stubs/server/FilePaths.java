/*
 * The stand-in of the app's merchant server, for tests and tries (not part of the app).
 * FilePaths: pictures uploaded with a coupon, by file name (the screens' image cache).
 */
package stubs.server;

/** file/goImageShow?dataType=3&imagePath=NAME: the uploaded picture's bytes, 404 when there is none. */
public class FilePaths {

    static void register(Handlers h) {
        h.add("file/goImageShow", FilePaths::image);
    }

    static Reply image(Call c) {
        byte[] bytes = c.store.pictures.get(c.text("imagePath"));
        if (bytes == null) {
            return Reply.text("404", "图片不存在");
        }
        return Reply.file(bytes, "image/jpeg");
    }
}
