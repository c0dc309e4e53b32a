package converter;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the online exchange-rate converter that CurrencyFragment.fetchRates reads: an HTTP
 * server on 127.0.0.1 answering ?a=1&from=X&to=Y with a page whose div#currency_converter_result
 * reads "1 X = R Y". R is worked out from the table below, each currency's units per US dollar
 * (rough figures); for a code it lacks the div is empty.
 * Start: java -cp target/classes converter.RateConverter PORT
 */
public class RateConverter {

	private static final String UNITS_PER_USD =
			"AED 3.6725 AFN 70 ALL 92 AMD 390 AOA 915 ARS 1000 AUD 1.52 AWG 1.79 AZN 1.7 BAM 1.8 "
			+ "BBD 2 BDT 120 BGN 1.8 BHD 0.376 BIF 2950 BMD 1 BND 1.34 BOB 6.91 BRL 5.6 BSD 1 BTN 84 "
			+ "BWP 13.6 BYN 3.27 BZD 2 CAD 1.37 CDF 2850 CHF 0.88 CLP 940 CNY 7.2 COP 4100 CRC 510 "
			+ "CUP 24 CVE 101 CZK 23 DJF 178 DKK 6.85 DOP 60 DZD 134 EGP 49 ERN 15 ETB 120 EUR 0.92 "
			+ "FJD 2.25 FKP 0.78 GBP 0.78 GEL 2.7 GHS 15 GIP 0.78 GMD 70 GNF 8600 GTQ 7.7 GYD 209 "
			+ "HKD 7.8 HNL 25 HTG 131 HUF 360 IDR 15800 ILS 3.7 INR 84 IQD 1310 IRR 42000 ISK 137 "
			+ "JMD 157 JOD 0.709 JPY 150 KES 129 KGS 87 KHR 4050 KMF 452 KPW 900 KRW 1350 KWD 0.307 "
			+ "KYD 0.833 KZT 480 LAK 21900 LBP 89500 LKR 295 LRD 190 LSL 18 LYD 4.8 MAD 9.9 MDL 17.8 "
			+ "MGA 4600 MKD 56.6 MMK 2100 MNT 3400 MOP 8.03 MRU 39.7 MUR 46 MVR 15.4 MWK 1730 "
			+ "MXN 19.5 MYR 4.4 MZN 63.9 NAD 18 NGN 1600 NIO 36.8 NOK 10.8 NPR 134 NZD 1.66 OMR 0.385 "
			+ "PAB 1 PEN 3.75 PGK 3.95 PHP 57 PKR 278 PLN 3.95 PYG 7800 QAR 3.64 RON 4.58 RSD 108 "
			+ "RUB 97 RWF 1350 SAR 3.75 SBD 8.4 SCR 13.6 SDG 600 SEK 10.6 SGD 1.34 SHP 0.78 SLL 22500 "
			+ "SOS 571 SRD 35 SSP 3000 STN 22.5 SVC 8.75 SYP 13000 SZL 18 THB 34 TJS 10.6 TMT 3.5 "
			+ "TND 3.1 TOP 2.35 TRY 34 TTD 6.78 TWD 32.5 TZS 2700 UAH 41 UGX 3700 USD 1 UYU 41 "
			+ "UZS 12800 VES 45 VND 25400 VUV 119 WST 2.72 XAF 603 XCD 2.7 XOF 603 XPF 110 YER 250 "
			+ "ZAR 18 ZMW 27";

	private static final Map<String, BigDecimal> TABLE = new HashMap<String, BigDecimal>();

	static {
		String[] cells = UNITS_PER_USD.split(" ");
		for (int i = 0; i < cells.length; i += 2) {
			TABLE.put(cells[i], new BigDecimal(cells[i + 1]));
		}
	}

	/** Starts the converter on 127.0.0.1 at port (0 takes a free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			byte[] page = ("<html><body><div id=\"currency_converter_result\">"
					+ result(query.get("a"), query.get("from"), query.get("to"))
					+ "</div></body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(page);
			}
		});
		server.start();
		return server;
	}

	private static String result(String amount, String from, String to) {
		if (amount == null || !TABLE.containsKey(from) || !TABLE.containsKey(to)) {
			return "";
		}
		// The cross rate is built from the fixed per-dollar figures above, so a pair always
		// converts to the same value, unlike the online converter, whose rates change with the
		// market.
		BigDecimal converted = new BigDecimal(amount).multiply(TABLE.get(to)).divide(TABLE.get(from), new MathContext(6));
		return amount + " " + from + " = " + converted.stripTrailingZeros().toPlainString() + " " + to;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("converter.url=http://127.0.0.1:" + server.getAddress().getPort() + "/converter");
	}
}
