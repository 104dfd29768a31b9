package backend;

import cardsim.CardHost;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: loading money onto a card at the reader and rewriting its files.
 * The reservation lists (appentitycardinter/selectCardYuYue, and appentitycardinter_two/ for the
 * discount ones), the MACs of a top-up (macCardDes1 / macCardCpu, both prefixes; the fixed-amount
 * recharge sends them unsigned), the top-up result upload (uploadTransferDes / uploadTransferCpu),
 * the repair comparison (desrepair / cpurepair) and the personalisation MACs and sale records
 * (SaleCardDesMac / SaleCardCpuMac / SaleCardDesMsg / SaleCardCpuMsg). MACs and cryptograms are
 * computed from the request with the card simulator's issuer keys (cardsim.CardHost).
 * <p>
 * Reservations are CardsApi's rows in Store.reservations (synstatus "0" open, "1" loaded onto the
 * card, "2" failed on the card); the cards and their holders are Store.issuedCards.
 */
public class TopUpApi {

    private final Store store;
    private int lastOrder;

    TopUpApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.api("appentitycardinter/selectCardYuYue", request -> reservations(request, false));
        server.api("appentitycardinter_two/selectCardYuYue", request -> reservations(request, true));
        server.route(BackendServer.API + "appentitycardinter/macCardDes1", false, request -> desfireMac(request, false));
        server.route(BackendServer.API + "appentitycardinter/macCardCpu", false, request -> cpuMac(request, false));
        server.api("appentitycardinter_two/macCardDes1", request -> desfireMac(request, true));
        server.api("appentitycardinter_two/macCardCpu", request -> cpuMac(request, true));
        server.api("appentitycardinter/uploadTransferDes", request -> result(request, "DES"));
        server.api("appentitycardinter/uploadTransferCpu", request -> result(request, "CPU"));
        server.api("appentitycardinter_two/desrepair", this::desfireRepair);
        server.api("appentitycardinter_two/cpurepair", this::cpuRepair);
        server.api("appentitycardinter_two/SaleCardDesMac", this::desfireSaleMac);
        server.api("appentitycardinter_two/SaleCardCpuMac", this::cpuSaleMac);
        server.api("appentitycardinter_two/SaleCardDesMsg", request -> saleRecord(request, "DES"));
        server.api("appentitycardinter_two/SaleCardCpuMsg", request -> saleRecord(request, "CPU"));
    }

    /** The user's open reservations (discount or plain), those of one card when aliascardno is given. */
    private Object reservations(Request request, boolean discount) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String card = request.conts("aliascardno");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.reservations) {
            String aliascode = (String) row.get("aliascode");
            if (user.id.equals(row.get("userid")) && "0".equals(row.get("synstatus"))
                    && discount == row.containsKey("transamt_discount")
                    && (card.isEmpty() || sameCard(card, aliascode))) {
                rows.add(row);
            }
        }
        return Reply.ok(rows.isEmpty() ? "暂无预约记录" : "查询成功").with("row", rows);
    }

    /**
     * DESFire top-up: the answer to the card's challenge (RAND_NUM), the credit MAC for TXNAMT, the
     * charge file to write back and the key-3 cryptogram. A signed request is a booked top-up: it
     * must name an open reservation of the session's user for this card and amount.
     */
    private Object desfireMac(Request request, boolean discount) throws Exception {
        int amount = Integer.parseInt(value(request, "TXNAMT"), 16);
        booked(request, discount, value(request, "ALIASCARDNO"), amount);
        CardHost.DesfireSession session = CardHost.desfireSession(CardHost.hex(value(request, "AUTHRANDOM")));
        return Reply.ok("充值请求成功").with("RAND_NUM", CardHost.hex(session.answer()))
                .with("MAC", CardHost.hex(session.creditMac(amount)))
                .with("CHARGEFILE", value(request, "CHARGEFILE"))
                .with("SKEY", CardHost.hex(session.changeKey3(1)))
                .with("ORDERSEQ", String.valueOf(++lastOrder))
                .with("TRANSTIME", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
    }

    /** CPU load: MAC1 checked, MAC2 over the amount, the terminal and the server's TRANSTIME. */
    private Object cpuMac(Request request, boolean discount) throws Exception {
        byte[] random = CardHost.hex(value(request, "RAND_NUM"));
        byte[] counter = CardHost.hex(value(request, "CURR_COUNT"));
        int amount = Integer.parseInt(value(request, "TXN_AMT"), 16);
        int before = Integer.parseInt(value(request, "CRD_BAL_BEF"), 16);
        booked(request, discount, value(request, "CITIZEN_CARD_NO"), amount);
        byte[] terminal = new byte[6];
        if (!CardHost.hex(CardHost.cpuMac1(random, counter, before, amount, terminal)).equalsIgnoreCase(value(request, "TXN_MAC1"))) {
            throw Reply.refuse("卡片认证失败（MAC1）");
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        return Reply.ok("充值请求成功").with("TRANSCODE", 1).with("RTN_CODE", "00").with("RTN_MSG", "成功")
                .with("TXN_MAC2", CardHost.hex(CardHost.cpuMac2(random, counter, amount, terminal, CardHost.hex(time))))
                .with("CT_SEQ", String.valueOf(++lastOrder)).with("BUSINESS_NO", "TOPUP" + lastOrder)
                .with("TRANSTIME", time);
    }

    /** The outcome the app reports for a booked top-up: result "1" loaded, anything else failed. */
    private Object result(Request request, String kind) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        Map<String, Object> reservation = reservation(user, request.conts("id"));
        if (!fen(reservation).equals(request.conts("transamt"))) {
            throw Reply.refuse("充值金额与预约金额不符");
        }
        if (!"0".equals(reservation.get("synstatus"))) {
            return Reply.ok("充值结果已上传");
        }
        reservation.put("synstatus", "1".equals(request.conts("result")) ? "1" : "2");
        reservation.put("transtime", ContentApi.now());
        reservation.put("cardtype", kind);
        return Reply.ok("充值结果上传成功");
    }

    /** Compares the DESFire card's ID, class and validity with the issuing record. */
    private Object desfireRepair(Request request) throws Reply.Refusal {
        store.sessionUser(request);
        Map<String, Object> card = issued(request.conts("aliascardno"), "DES");
        String idcard = (String) card.get("idcard");
        Reply row = new Reply();
        if (!request.conts("idcardno").equalsIgnoreCase(pad(idcard.toLowerCase().replace("x", "810"), 20))) {
            row.with("idcardno", idcard);
        }
        return repair(card, row, request);
    }

    /** Compares the CPU card's holder name, ID, class and validity with the issuing record. */
    private Object cpuRepair(Request request) throws Exception {
        store.sessionUser(request);
        Map<String, Object> card = issued(request.conts("aliascardno"), "CPU");
        Reply row = new Reply();
        String name = pad(CardHost.hex(((String) card.get("name")).getBytes("GB2312")), 40, "20");
        String id = pad((String) card.get("idcard"), 64);
        if (!request.conts("name").equalsIgnoreCase(name) || !request.conts("idcardno").equalsIgnoreCase(id)) {
            row.with("name_hex", name).with("idcardno_3des", id);
        }
        return repair(card, row, request);
    }

    private Object repair(Map<String, Object> card, Reply row, Request request) {
        String cardclass = (String) card.get("cardclass");
        if (!request.conts("cardclass").equalsIgnoreCase(cardclass)) {
            row.with("cardclass", cardclass).with("cardclass_hex", cardclass);
        }
        if (!request.conts("validterm").equals(card.get("validterm"))) {
            row.with("validterm", card.get("validterm"));
        }
        if (row.isEmpty()) {
            return Reply.ok("查询成功").with("row", new Reply().with("matchflag", "1").with("msg", "卡片信息正确，无需修复"));
        }
        return Reply.ok("查询成功").with("row", row.with("matchflag", "2").with("msg", "卡片信息需要修复"));
    }

    /** The answer to the DESFire card's challenge, for a card issued to the session's user. */
    private Object desfireSaleMac(Request request) throws Reply.Refusal {
        held(request, issued(request.conts("aliascardno"), "DES"));
        byte[] challenge = CardHost.hex(request.conts("random"));
        return Reply.ok("成功").with("random", CardHost.hex(CardHost.desfireSession(challenge).answer()));
    }

    /** The MAC of one secure UPDATE BINARY, for a card issued to the session's user. */
    private Object cpuSaleMac(Request request) throws Reply.Refusal {
        held(request, issued(request.conts("aliascardno"), "CPU"));
        byte[] mac = CardHost.cpuUpdateMac(CardHost.hex(request.conts("vectors")), CardHost.hex(request.conts("dictate")));
        return Reply.ok("成功").with("TRANSCODE", 1).with("RTN_CODE", "00").with("TXN_MAC2", CardHost.hex(mac));
    }

    /** Records that the card was personalised with the class and validity the app wrote. */
    private Object saleRecord(Request request, String kind) throws Reply.Refusal {
        Map<String, Object> card = issued(request.conts("aliascardno"), kind);
        held(request, card);
        card.put("salestatus", "1");
        card.put("cardclass", String.format("%2s", request.conts("cardclass")).replace(' ', '0'));
        card.put("validterm", request.conts("validterm"));
        return Reply.ok("更新成功");
    }

    /**
     * For a signed (booked) top-up: the open reservation the conts' id names must be the session
     * user's, for this card and for amount fen. The unsigned fixed-amount recharge books nothing.
     */
    private void booked(Request request, boolean discount, String cardNo, int amount) throws Reply.Refusal {
        if (request.field("conts").isEmpty()) {
            return;
        }
        if (!ServerKeys.verify(request.field("conts"), request.field("sign"))) {
            throw Reply.refuse("签名校验失败");
        }
        Map<String, Object> reservation = reservation(store.sessionUser(request), request.conts("id"));
        if (discount != reservation.containsKey("transamt_discount") || !"0".equals(reservation.get("synstatus"))) {
            throw Reply.refuse("预约记录已失效，请重新预约");
        }
        if (!sameCard(cardNo, (String) reservation.get("aliascode"))) {
            throw Reply.refuse("卡号与预约卡号不符");
        }
        if (!fen(reservation).equals(String.valueOf(amount))) {
            throw Reply.refuse("充值金额与预约金额不符");
        }
    }

    /** Whether two forms of a card number name one card: either holds the other (the app sends a CPU
     * card's number without its leading zeros, and a DESFire's within its longer alias). */
    private static boolean sameCard(String one, String other) {
        return one.toUpperCase().contains(other.toUpperCase()) || other.toUpperCase().contains(one.toUpperCase());
    }

    private Map<String, Object> reservation(Store.User user, String id) throws Reply.Refusal {
        for (Map<String, Object> row : store.reservations) {
            if (row.get("id").equals(id) && user.id.equals(row.get("userid"))) {
                return row;
            }
        }
        throw Reply.refuse("预约记录不存在");
    }

    private static String fen(Map<String, Object> reservation) {
        return new BigDecimal((String) reservation.get("transamt")).movePointRight(2).toBigInteger().toString();
    }

    private Map<String, Object> issued(String aliascardno, String kind) throws Reply.Refusal {
        for (Map<String, Object> card : store.issuedCards) {
            String number = (String) card.get("aliascardno");
            if (kind.equals(card.get("kind")) && !aliascardno.isEmpty()
                    && (aliascardno.toUpperCase().contains(number.toUpperCase()) || number.toUpperCase().contains(aliascardno.toUpperCase()))) {
                return card;
            }
        }
        throw Reply.refuse("未查询到该卡信息");
    }

    /** Refuses a card that is not issued to the session user's ID number. */
    private void held(Request request, Map<String, Object> card) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        if (!card.get("idcard").equals(user.info.get("cardnumber"))) {
            throw Reply.refuse("该卡未登记在您的名下");
        }
    }

    /** A form value: inside the signed conts, or a plain field of an unsigned request. */
    private static String value(Request request, String key) {
        return request.hasConts(key) ? request.conts(key) : request.field(key);
    }

    private static String pad(String text, int length) {
        return pad(text, length, "0");
    }

    /** text with filler appended until it is length long. */
    private static String pad(String text, int length, String filler) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < length) {
            padded.append(filler);
        }
        return padded.toString();
    }
}
