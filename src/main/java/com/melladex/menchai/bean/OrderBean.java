/*
 * Carries one order's data as plain state: receiver details, delivery and payment choices,
 * amounts, status fields, the ordered goods list and a list of WuliuBean entries under
 * ship_status. Every method is a direct getter or setter over one field, apart from toString. No
 * call order is required, and no field is validated, derived or kept in step with another. Amounts
 * are held partly as float and partly as String, exactly as set.
 */
package com.melladex.menchai.bean;

import java.util.List;

public class OrderBean extends BaseBean {

    /**
     * Java serialization reads this value only if the class is Serializable through BaseBean. In
     * that case, changing it stops instances written with the old value from being read back.
     * ReturnGoodBean declares the same number.
     */
    private static final long serialVersionUID = 1898524l;
    private String id;
    private int user_id;
    private String order_number;
    private String ship_method;// 配送方式
    private String area_id;
    private String receiver_name;
    private String receiver_phone;
    private String receiver_addr;
    private String book_time;
    private int card_id;
    private String card_money;
    private String pay_method;// 支付方式
    /**
     * pay_money is the only amount held as a float; card_money, peisong_fee, sum and total are
     * Strings, so arithmetic across them needs a parse first. A float also cannot hold most
     * two-decimal values exactly; 0.1 is stored as roughly 0.100000001.
     */
    private float pay_money;
    private int status;
    private String wuliu_status;
    private String peisong_ID;
    private String kefu_ID;
    private String create_time;
    private String shelf_id;
    /**
     * Starts as "android" on every new instance and changes only through setOs_type or a mapper
     * that writes the field; setting null replaces it.
     */
    private String os_type = "android";
    private String peisong_fee;
    private String sum;// 总金额
    /**
     * Neither sum nor total is computed here from goods, peisong_fee or card_money; each holds
     * whatever string was last set, possibly null.
     */
    private String total;// 订单金额
    /**
     * Not derived from goods.size(). It is reached only through getGood_number and setGood_number,
     * whose names drop the s.
     */
    private int goods_number;// 共计购买商品个数
    
    /**
     * 0为否，1位是
     */
    private String is_receipt;
    /**
     * Set independently of is_receipt, so a title can remain while is_receipt is "0". Because
     * is_receipt is a String, test it with "1".equals(getIs_receipt()) rather than ==.
     */
    private String receipt_tittle;
    
    /**
     * setGoods and setShip_status store the caller's list itself, and the getters return that same
     * list. Adding to or clearing it from outside therefore changes this order's contents. Both
     * lists stay null until set.
     */
    private List<GoodsBean> goods;
    private String ps;
    private SelfLocation self_location;
    private List<WuliuBean> ship_status;
    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getShip_method() {
        return ship_method;
    }

    public void setShip_method(String ship_method) {
        this.ship_method = ship_method;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public void setReceiver_addr(String receiver_addr) {
        this.receiver_addr = receiver_addr;
    }

    public String getBook_time() {
        return book_time;
    }

    public void setBook_time(String book_time) {
        this.book_time = book_time;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public float getPay_money() {
        return pay_money;
    }

    public void setPay_money(float pay_money) {
        this.pay_money = pay_money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWuliu_status() {
        return wuliu_status;
    }

    public void setWuliu_status(String wuliu_status) {
        this.wuliu_status = wuliu_status;
    }

    public String getPeisong_ID() {
        return peisong_ID;
    }

    public void setPeisong_ID(String peisong_ID) {
        this.peisong_ID = peisong_ID;
    }

    public String getKefu_ID() {
        return kefu_ID;
    }

    public void setKefu_ID(String kefu_ID) {
        this.kefu_ID = kefu_ID;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShelf_id() {
        return shelf_id;
    }

    public void setShelf_id(String shelf_id) {
        this.shelf_id = shelf_id;
    }

    public String getOs_type() {
        return os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Exposes goods_number under the property name good_number, so getter-based mapping sees
     * good_number while field-based mapping sees goods_number. It reads 0 until set.
     */
    public int getGood_number() {
        return goods_number;
    }

    public void setGood_number(int good_number) {
        this.goods_number = good_number;
    }

    public List<WuliuBean> getShip_status() {
        return ship_status;
    }

    public void setShip_status(List<WuliuBean> ship_status) {
        this.ship_status = ship_status;
    }

    public String getCard_money() {
        return card_money;
    }

    public void setCard_money(String card_money) {
        this.card_money = card_money;
    }

    public String getIs_receipt() {
        return is_receipt;
    }

    public void setIs_receipt(String is_receipt) {
        this.is_receipt = is_receipt;
    }

    public String getReceipt_tittle() {
        return receipt_tittle;
    }

    public void setReceipt_tittle(String receipt_tittle) {
        this.receipt_tittle = receipt_tittle;
    }

    public String getPeisong_fee() {
        return peisong_fee;
    }

    public void setPeisong_fee(String peisong_fee) {
        this.peisong_fee = peisong_fee;
    }

    public SelfLocation getSelf_location() {
        return self_location;
    }

    public void setSelf_location(SelfLocation self_location) {
        this.self_location = self_location;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Concatenates every field, including receiver_name, receiver_phone and receiver_addr. goods
     * and ship_status print through their elements' toString, and null fields print as the text
     * null.
     */
    @Override
    public String toString() {
        return "OrderBean [id=" + id + ", user_id=" + user_id
                + ", order_number=" + order_number + ", ship_method="
                + ship_method + ", area_id=" + area_id + ", receiver_name="
                + receiver_name + ", receiver_phone=" + receiver_phone
                + ", receiver_addr=" + receiver_addr + ", book_time="
                + book_time + ", card_id=" + card_id + ", card_money="
                + card_money + ", pay_method=" + pay_method + ", pay_money="
                + pay_money + ", status=" + status + ", wuliu_status="
                + wuliu_status + ", peisong_ID=" + peisong_ID + ", kefu_ID="
                + kefu_ID + ", create_time=" + create_time + ", shelf_id="
                + shelf_id + ", os_type=" + os_type + ", peisong_fee="
                + peisong_fee + ", sum=" + sum + ", goods_number="
                + goods_number + ", is_receipt=" + is_receipt
                + ", receipt_tittle=" + receipt_tittle + ", goods=" + goods
                + ", total=" + total + ", ps=" + ps + ", self_location="
                + self_location + ", ship_status=" + ship_status + "]";
    }


    

    
}
