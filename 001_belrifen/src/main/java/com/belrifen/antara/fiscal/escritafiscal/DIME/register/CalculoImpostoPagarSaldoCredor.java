/*
 * Builds the lines for the imposto a pagar or saldo credor section from a list of ResumoDIME
 * items. toString and getSize apply the same filter: an item with a zero total is dropped unless
 * it is SALDO_DEVEDOR or IMPOSTO_RECOLHER and the movement type is anything other than
 * SEM_MOVIMENTO_SEM_SALDO. The count returned by getSize is what DIMEStructureBuilder adds to its
 * total. A count above zero makes the builder register a saldo.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemImpostoPagarSaldoCredor;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.TipoMovimentoDIME;

import java.util.List;

public class CalculoImpostoPagarSaldoCredor implements DIMEStructure {

    /**
     * Lines are written in the iteration order of this list.
     */
    private List<ResumoDIME<ItemImpostoPagarSaldoCredor>> resumos;
    private int size = 0;
    private TipoMovimentoDIME tipoMovimentoDIME;


    public CalculoImpostoPagarSaldoCredor(List<ResumoDIME<ItemImpostoPagarSaldoCredor>> resumosValoresFiscal, TipoMovimentoDIME tipoMovimentoDIME) {
        this.resumos = resumosValoresFiscal;
        this.tipoMovimentoDIME = tipoMovimentoDIME;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (ResumoDIME<ItemImpostoPagarSaldoCredor> resumo : resumos) {
            // Zero-valued items are skipped, except saldo devedor / imposto a recolher when there is movement
            if ((resumo.getValorTotal().doubleValue() == 0) && !(impostoARecolherOuSaldoDevedor(resumo) && existeMovimentoDIME()))
                continue;

            // Each line holds the fixed prefix "30" and "09", then the item code formatted to
            // width 3, then the total formatted to width 17, ending with CRLF.
            builder.append("30")
                    .append("09")
                    .append(DIMEHelper.formatText(resumo.getNrItem().getValue(), 3))
                    .append(DIMEHelper.formatNumeric(resumo.getValorTotal(), 17))
                    .append("\r\n");

        }

        return builder.toString();
    }

    private boolean existeMovimentoDIME() {
        // The check is a plain reference comparison, so a null movement type also counts as having
        // movement.
        return TipoMovimentoDIME.SEM_MOVIMENTO_SEM_SALDO != tipoMovimentoDIME;
    }

    @Override
    public int getSize() {

        // This filter must stay identical to the one in toString, or the counted lines will not
        // match the lines written. For example, a SALDO_DEVEDOR item with total 0 is counted under
        // COM_MOVIMENTO but skipped under SEM_MOVIMENTO_SEM_SALDO.
        for (ResumoDIME<ItemImpostoPagarSaldoCredor> resumo : resumos) {
            if ((resumo.getValorTotal().doubleValue() == 0) && !(impostoARecolherOuSaldoDevedor(resumo) && existeMovimentoDIME()))
                continue;

            size += 1;
        }
        return size;
    }

    private boolean impostoARecolherOuSaldoDevedor(ResumoDIME<ItemImpostoPagarSaldoCredor> resumo) {
        // Enum constants are singletons, so equals here behaves like an identity check.
        return resumo.getNrItem().equals(ItemImpostoPagarSaldoCredor.SALDO_DEVEDOR)  ||
                resumo.getNrItem().equals(ItemImpostoPagarSaldoCredor.IMPOSTO_RECOLHER);
    }

    @Override
    public DIMEStructureType getType() {
        // The SALDO type makes DIMEStructureBuilder call addSaldo when getSize is above zero.
        return DIMEStructureType.SALDO;
    }
}
