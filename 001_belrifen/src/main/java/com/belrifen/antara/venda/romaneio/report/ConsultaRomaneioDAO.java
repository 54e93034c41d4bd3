/*
 * Declares romaneio lookups: a filtered list of romaneio views, and client note sub-views for a
 * given set of romaneio ids.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioFilter;
import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioNotaClienteSubView;
import com.belrifen.antara.venda.romaneio.dto.ConsultaRomaneioView;

import java.util.List;
import java.util.Set;

public interface ConsultaRomaneioDAO {
    List<ConsultaRomaneioView> getList(ConsultaRomaneioFilter filtro);
    List<ConsultaRomaneioNotaClienteSubView> getNotasClientes(Set<Integer> idRomaneios);
}
