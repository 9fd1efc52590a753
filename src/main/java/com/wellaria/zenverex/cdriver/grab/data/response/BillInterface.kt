/*
 * Computes a bill's driver income in fen from base, surcharge and deduction amounts supplied by
 * implementers, then renders it in yuan with a 元 suffix via fen2Yuan.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import java.math.BigDecimal
import java.math.RoundingMode

interface BillInterface {
    val attachAmountFen: Int//附加费(分)
    val billAmountFen: Int//账单金额(分)
    val deductionFen: Int//扣除费用(分)
    /**
     * Only positive surcharges and deductions count: bill 1000, surcharge -50, deduction 200 gives
     * 1000 - 200 = 800.
     */
    val orderAmount: Int//账单司机收入(分)
        get() {
            return if (attachAmountFen <=0 && deductionFen<=0){
                billAmountFen
            }else if (attachAmountFen >0 && deductionFen<=0){
                billAmountFen+attachAmountFen
            }else if (attachAmountFen >0 && deductionFen>0){
                billAmountFen+attachAmountFen-deductionFen
            }else if (attachAmountFen <=0 && deductionFen>0){
                billAmountFen-deductionFen
            }else{
                0
            }
        }

    fun getOrderAmountFormat():String{
        val amount = fen2Yuan(orderAmount)
        return "${amount}元"
    }

    // 分转元，去掉末尾多余的0（"1.50" -> "1.5"，"1.00" -> "1"）
    private fun fen2Yuan(fen: Int):String{
        // Scale 2 always gives exactly two decimals, which the trimming relies on; 150 fen becomes
        // "1.50".
        return BigDecimal(fen).divide(
            BigDecimal(100)
            ,2,
            RoundingMode.HALF_UP)
            .toString()
            .let {
                var yuan = it
                if (yuan.endsWith("0")) {
                    yuan = yuan.substring(0,yuan.length-1)
                    if (yuan.endsWith("0")){
                        // Drops the remaining zero and the decimal point together.
                        yuan = yuan.substring(0,yuan.length-2)
                    }
                }
                yuan
            }
    }
}
