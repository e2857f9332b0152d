package stubs.webservice;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The handler table of the stand-in web service and the helpers its handlers share: each area's
 * class registers its methods here.
 */
public class Services {

	static void registerAll(StubServer s) {
		NewsServices.register(s);
		IndexServices.register(s);
		AppServices.register(s);
		UserServices.register(s);
		ShopServices.register(s);
		CompanyServices.register(s);
		EventServices.register(s);
		CarServices.register(s);
		WoShareServices.register(s);
		s.fallbacks.add(Services::image);
	}

	/** Any image URL gets a small solid PNG, its colour taken from the path so that images differ. */
	static byte[] image(String host, String path, StubServer.Params p) {
		if (!path.matches("(?i).*\\.(png|jpg|jpeg|gif)$")) return null;
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}

	/** A JSON object from name, value pairs. */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	/** ret "0" with the given fields when there are rows, ret "-1" otherwise. */
	public static Map<String, Object> list(String field, List<Map<String, Object>> rows, Object... more) {
		Map<String, Object> m = obj(more);
		m.put("ret", rows.isEmpty() ? "-1" : "0");
		m.put(field, rows);
		return m;
	}

	public static Map<String, Object> ok(String msg) {
		return obj("ret", "0", "msg", msg);
	}

	public static Map<String, Object> fail(String msg) {
		return obj("ret", "-1", "msg", msg);
	}

	/** The rows whose field equals the value (compared as text). */
	public static List<Map<String, Object>> where(List<Map<String, Object>> rows, String field, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) out.add(r);
		}
		return out;
	}

	/** The rows where any of the fields contains the keyword; all rows for an empty keyword. */
	public static List<Map<String, Object>> search(List<Map<String, Object>> rows, String keyword, String... fields) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows) {
			for (String f : fields) {
				if (keyword.isEmpty() || String.valueOf(r.get(f)).contains(keyword)) {
					out.add(r);
					break;
				}
			}
		}
		return out;
	}

	public static Map<String, Object> find(List<Map<String, Object>> rows, String field, Object value) {
		List<Map<String, Object>> found = where(rows, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Page number page (from 1) of size rows; size 0 or less means all. */
	public static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
		if (size <= 0) return new ArrayList<Map<String, Object>>(rows);
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return new ArrayList<Map<String, Object>>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The next id for a table: one more than the largest. */
	public static int nextId(List<Map<String, Object>> rows, String field) {
		int max = 0;
		for (Map<String, Object> r : rows) {
			try {
				max = Math.max(max, Integer.parseInt(String.valueOf(r.get(field))));
			} catch (NumberFormatException ignored) {
			}
		}
		return max + 1;
	}
}
