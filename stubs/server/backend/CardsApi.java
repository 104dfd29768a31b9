package backend;

import static backend.Store.row;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: citizen cards and the account. Binding, listing, loss report and
 * unbinding of a user's cards (appentitycardinter/*), recharge reservations (cardCzYuYue, frequent
 * cards), the discount reservation and the credit it rests on (appentitycardinter_two/cardCzYuYue,
 * appentitycardintertwo/selectXyjf and queryXyjf), the holder check before a card is personalised
 * (PersionAndCardInfoCpu/Des), and the account top-up:
 * goods, balance, the order handed to Alipay (member/Accounttransfer) and the payment result the
 * app reports (callback/resultalipay). Answers in the JSON of the beans the screens read.
 */
public class CardsApi {

    private static final BigDecimal MAX_AMOUNT = new BigDecimal(1000);
    private static final BigDecimal HALF_FEN = new BigDecimal("0.005");

    private final Store store;
    private int lastId;

    CardsApi(Store store) {
        this.store = store;
        String[][] goods = {{"1", "充值10元", "0", "10"}, {"2", "充值50元", "0", "50"},
                {"3", "充值100元", "0", "100"}, {"4", "充值200元", "0", "200"}, {"5", "自定义金额", "1", ""}};
        for (String[] item : goods) {
            store.goods.add(row("goodsid", item[0], "goodsname", item[1], "iscustom", item[2],
                    "marketprice", item[3], "rmks", "市民卡账户" + item[1]));
        }
    }

    /** Puts a card into the issuing system: kind "DES" or "CPU", held by idcard/name. */
    public static void issueCard(Store store, String kind, String aliascardno, String idcard, String name) {
        store.issuedCards.add(row("aliascardno", aliascardno, "kind", kind, "idcard", idcard, "name", name,
                "cardclass", "01", "validterm", "20301231"));
    }

    void register(BackendServer server) {
        server.api("appentitycardinter/entityCardBindinter", this::bind);
        server.api("appentitycardinter/selectCardBindinter", request -> bound(request, true));
        server.api("appentitycardinter/selectBindCardNoLose", request -> bound(request, false));
        server.api("appentitycardinter/lossCard", this::reportLoss);
        server.api("appentitycardinter/entityCardDeleteinter", this::unbind);
        server.api("appentitycardinter/selectCardCY", this::frequentCards);
        server.api("appentitycardinter/cardCzYuYue", this::reserve);
        server.api("appentitycardinter_two/cardCzYuYue", this::reserveDiscount);
        server.api("appentitycardintertwo/selectXyjf", this::cardCredit);
        server.api("appentitycardintertwo/queryXyjf", this::credit);
        server.api("appentitycardinter_two/PersionAndCardInfoCpu", request -> holder(request, "CPU"));
        server.api("appentitycardinter_two/PersionAndCardInfoDes", request -> holder(request, "DES"));
        server.api("appinter/getGoods", this::goods);
        server.api("member/selectAccount", this::account);
        server.api("member/Accounttransfer", this::transfer);
        server.api("callback/resultalipay", this::payResult);
    }

    /** Binds a card of the issuing system to the certified user who holds it. */
    private Object bind(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String aliascardno = request.conts("aliascardno");
        if (!"T".equals(user.info.get("is_certified"))) {
            throw Reply.refuse("请先完成实名认证");
        }
        Map<String, Object> card = issued(aliascardno);
        if (card == null) {
            throw Reply.refuse("未查询到该卡信息，请核对卡面号");
        }
        if (!card.get("idcard").equals(request.conts("cardnumber")) || !card.get("name").equals(request.conts("custname"))) {
            throw Reply.refuse("该卡的持卡人与您的实名信息不符");
        }
        for (Map<String, Object> row : store.boundCards) {
            if (aliascardno.equals(row.get("aliascardno"))) {
                throw Reply.refuse(user.id.equals(row.get("userid")) ? "该卡已绑定" : "该卡已被其他用户绑定");
            }
        }
        store.boundCards.add(row("userid", user.id, "aliascardno", aliascardno, "truename", request.conts("custname"),
                "lossstate", "0", "bindtime", ContentApi.now()));
        return Reply.ok("绑定成功");
    }

    /** The user's bound cards, with the lost ones or without. */
    private Object bound(Request request, boolean withLost) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.boundCards) {
            if (user.id.equals(row.get("userid")) && (withLost || !"1".equals(row.get("lossstate")))) {
                rows.add(row);
            }
        }
        return Reply.ok(rows.isEmpty() ? "暂无绑定卡" : "查询成功").with("row", rows);
    }

    private Object reportLoss(Request request) throws Reply.Refusal {
        Map<String, Object> card = boundCard(request);
        if ("1".equals(card.get("lossstate"))) {
            throw Reply.refuse("该卡已挂失");
        }
        card.put("lossstate", "1");
        return Reply.ok("挂失成功");
    }

    private Object unbind(Request request) throws Reply.Refusal {
        store.boundCards.remove(boundCard(request));
        return Reply.ok("解绑成功");
    }

    /** The cards the user has made reservations for, newest first, each once. */
    private Object frequentCards(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        Map<Object, Map<String, Object>> cards = new LinkedHashMap<>();
        for (int i = store.reservations.size() - 1; i >= 0; i--) {
            Map<String, Object> reservation = store.reservations.get(i);
            if (user.id.equals(reservation.get("userid")) && !cards.containsKey(reservation.get("aliascode"))) {
                cards.put(reservation.get("aliascode"), row("aliascode", (String) reservation.get("aliascode"),
                        "truename", (String) reservation.get("name")));
            }
        }
        return Reply.ok(cards.isEmpty() ? "暂无常用预约卡" : "查询成功").with("row", new ArrayList<>(cards.values()));
    }

    /** A recharge reservation: the amount is credited to the card when it is next at the reader. */
    private Object reserve(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        BigDecimal amount = amount(request.conts("transamt"), false);
        Map<String, Object> reservation = reservation(user, request.conts("aliascode"), amount);
        return Reply.ok("预约成功，请在NFC充值中完成圈存").with("row", row("id", (String) reservation.get("id")));
    }

    /** A discount reservation: the rate and the allowance are checked against the user's credit. */
    private Object reserveDiscount(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String idcard = request.conts("cardnumber");
        Credit credit = new Credit(idcard);
        BigDecimal amount = amount(request.conts("transamt"), true);
        if (credit.rate.compareTo(BigDecimal.ONE) == 0 || !request.conts("discount_rate").equals(credit.rate.toPlainString())) {
            throw Reply.refuse("折扣信息已变更，请重新进入");
        }
        BigDecimal pay;
        try {
            pay = new BigDecimal(request.conts("transamt_discount"));
        } catch (NumberFormatException e) {
            throw Reply.refuse("实付金额有误");
        }
        if (pay.subtract(amount.multiply(credit.rate)).abs().compareTo(HALF_FEN) > 0) {
            throw Reply.refuse("实付金额有误");
        }
        BigDecimal saving = amount.subtract(pay);
        if (saving.compareTo(credit.left) > 0) {
            throw Reply.refuse("优惠剩余额度不足");
        }
        Map<String, Object> reservation = reservation(user, request.conts("aliascode"), amount);
        reservation.put("idcard", idcard);
        reservation.put("transamt_discount", pay.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        reservation.put("discount_rate", credit.rate.toPlainString());
        reservation.put("saving", saving);
        return Reply.ok("优惠充值预约成功").with("row", row("id", (String) reservation.get("id")));
    }

    /** The credit of the holder, for one of the issued cards. */
    private Object cardCredit(Request request) throws Reply.Refusal {
        store.sessionUser(request);
        if (issued(request.conts("aliascardno")) == null) {
            throw Reply.refuse("未查询到该卡信息，请核对卡号");
        }
        return credit(request);
    }

    private Object credit(Request request) throws Reply.Refusal {
        store.sessionUser(request);
        String idcard = request.conts("idcard");
        if (idcard.isEmpty()) {
            throw Reply.refuse("请先完成实名认证");
        }
        Credit credit = new Credit(idcard);
        return Reply.ok("查询成功").with("grade", credit.grade).with("integral", String.valueOf(credit.points))
                .with("discount_rate", credit.rate.toPlainString()).with("syamt", credit.left.toPlainString());
    }

    /** Whether the card exists (hascard 2) and is registered to this person (isshiming 2). */
    private Object holder(Request request, String kind) throws Reply.Refusal {
        store.sessionUser(request);
        Map<String, Object> card = issued(request.conts("aliascardno"));
        Map<String, Object> row;
        if (card == null || !kind.equals(card.get("kind"))) {
            row = row("hascard", "1", "isshiming", "1", "msg", "未查询到该卡信息");
        } else if (!card.get("idcard").equals(request.conts("idcard")) || !card.get("name").equals(request.conts("name"))) {
            row = row("hascard", "2", "isshiming", "1", "msg", "该卡未登记在您的名下");
        } else {
            row = row("hascard", "2", "isshiming", "2", "msg", "查询成功", "cardclass", (String) card.get("cardclass"),
                    "validterm", (String) card.get("validterm"), "idcard", (String) card.get("idcard"));
        }
        return Reply.ok("查询成功").with("row", row);
    }

    private Object goods(Request request) throws Reply.Refusal {
        store.sessionUser(request);
        return Reply.ok("查询成功").with("listObj", store.goods);
    }

    private Object account(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        return Reply.ok("查询成功").with("account", new LinkedHashMap<>(user.info));
    }

    /** An unpaid order for one of the goods, paid through Alipay (type 1). */
    private Object transfer(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        Map<String, Object> goods = null;
        for (Map<String, Object> item : store.goods) {
            if (item.get("goodsid").equals(request.conts("goodsid"))) {
                goods = item;
            }
        }
        if (goods == null) {
            throw Reply.refuse("商品不存在");
        }
        if (!"1".equals(request.conts("type"))) {
            throw Reply.refuse("暂不支持该支付方式，请选择支付宝");
        }
        BigDecimal amount = "1".equals(goods.get("iscustom")) ? amount(request.conts("price"), false)
                : new BigDecimal((String) goods.get("marketprice"));
        String id = String.valueOf(++lastId);
        String orderid = ContentApi.now().replaceAll("\\D", "") + id;
        String biz = "{\"out_trade_no\":\"" + orderid + "\",\"total_amount\":\"" + amount.toPlainString()
                + "\",\"subject\":\"" + goods.get("goodsname") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The order string is built with a fixed app_id and holds only app_id, biz_content,
        // charset and method, with no sign, sign_type, timestamp or version; Alipay's
        // alipay.trade.app.pay order string carries all of these, and its SDK checks the sign, so
        // this string only reaches the app's own handling of the order and not a real payment.
        String orderinfo = "app_id=sqsmk-backend&biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay";
        store.orders.add(row("id", id, "orderid", orderid, "userid", user.id, "amount", amount.toPlainString(),
                "status", "WAIT_BUYER_PAY"));
        return Reply.ok("下单成功").with("id", id).with("orderid", orderid).with("orderinfo", orderinfo);
    }

    /** The payment result: status 9000 for the order's own trade pays it and adds it to the balance. */
    private Object payResult(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        Map<String, Object> order = null;
        for (Map<String, Object> row : store.orders) {
            if (row.get("id").equals(request.conts("id")) && row.get("orderid").equals(request.conts("orderid"))
                    && user.id.equals(row.get("userid"))) {
                order = row;
            }
        }
        if (order == null) {
            throw Reply.refuse("订单不存在");
        }
        if (!"WAIT_BUYER_PAY".equals(order.get("status"))) {
            return Reply.ok("订单已处理");
        }
        if ("9000".equals(request.conts("resultStatus")) && request.conts("resultInfo").contains((String) order.get("orderid"))) {
            order.put("status", "TRADE_SUCCESS");
            BigDecimal sum = new BigDecimal(user.info.get("sum")).add(new BigDecimal((String) order.get("amount")));
            user.info.put("sum", sum.toPlainString());
            return Reply.ok("支付成功");
        }
        order.put("status", "TRADE_CLOSED");
        return Reply.ok("支付未完成");
    }

    /** The caller's bound card that the form names. */
    private Map<String, Object> boundCard(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        for (Map<String, Object> row : store.boundCards) {
            if (user.id.equals(row.get("userid")) && row.get("aliascardno").equals(request.conts("aliascardno"))) {
                return row;
            }
        }
        throw Reply.refuse("未找到该绑定卡");
    }

    private Map<String, Object> reservation(Store.User user, String aliascode, BigDecimal amount) throws Reply.Refusal {
        Map<String, Object> card = issued(aliascode);
        if (card == null) {
            throw Reply.refuse("未查询到该卡信息，请核对卡号");
        }
        for (Map<String, Object> row : store.boundCards) {
            if (aliascode.equals(row.get("aliascardno")) && "1".equals(row.get("lossstate"))) {
                throw Reply.refuse("该卡已挂失，无法预约");
            }
        }
        Map<String, Object> reservation = row("id", String.valueOf(++lastId), "userid", user.id, "aliascode", aliascode,
                "transamt", amount.toPlainString(), "name", (String) card.get("name"), "cardclass", (String) card.get("cardclass"),
                "creattime", ContentApi.now(), "synstatus", "0");
        store.reservations.add(reservation);
        return reservation;
    }

    /** A positive amount of at most 1000 yuan, in whole yuan or fen. */
    private static BigDecimal amount(String text, boolean whole) throws Reply.Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw Reply.refuse("充值金额有误");
        }
        if (amount.signum() <= 0 || amount.compareTo(MAX_AMOUNT) > 0 || amount.scale() > (whole ? 0 : 2)) {
            throw Reply.refuse("充值金额有误");
        }
        return amount;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> issued(String aliascardno) {
        for (Map<String, Object> card : store.issuedCards) {
            if (card.get("aliascardno").equals(aliascardno)) {
                return card;
            }
        }
        return null;
    }

    /** The credit of a person: grade, discount rate and the allowance left after their discounts. */
    private class Credit {
        final int points;
        final String grade;
        final BigDecimal rate;
        final BigDecimal left;

        Credit(String idcard) {
            Integer known = store.creditPoints.get(idcard);
            points = known == null ? 0 : known;
            int allowance;
            if (points >= 750) {
                grade = "AAA";
                rate = new BigDecimal("0.8");
                allowance = 100;
            } else if (points >= 700) {
                grade = "AA";
                rate = new BigDecimal("0.85");
                allowance = 60;
            } else if (points >= 650) {
                grade = "A";
                rate = new BigDecimal("0.9");
                allowance = 30;
            } else {
                grade = "B";
                rate = BigDecimal.ONE;
                allowance = 0;
            }
            BigDecimal used = BigDecimal.ZERO;
            for (Map<String, Object> reservation : store.reservations) {
                if (idcard.equals(reservation.get("idcard"))) {
                    used = used.add((BigDecimal) reservation.get("saving"));
                }
            }
            left = new BigDecimal(allowance).subtract(used).max(BigDecimal.ZERO);
        }
    }
}
