/*
 * Thin service over the inherited dao for ClienteEtiqueta, registered under the name
 * ClienteEtiquetaBO. get and queryByExample initialize each result's cliente before returning,
 * save returns the same instance it was given, and delete passes straight to the dao.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.List;

import org.hibernate.HibernateException;

@AntaraService("ClienteEtiquetaBO")
public class ClienteEtiquetaBO extends BOTemplate {

    public ClienteEtiqueta get(Integer id) throws AntaraException {
        ClienteEtiqueta result = dao.load(ClienteEtiqueta.class, id);
        dao.initialize(result.getCliente());
        return result;
    }

    public ClienteEtiqueta save(ClienteEtiqueta clienteEtiqueta) throws AntaraException {
        dao.save(clienteEtiqueta);
        return clienteEtiqueta;
    }

    public void delete(ClienteEtiqueta obj) throws AntaraException, HibernateException {
        dao.delete(obj);
    }

    public List<ClienteEtiqueta> queryByExample(ClienteEtiqueta example) throws AntaraException {
        // Passes "cliente" as the third argument of the dao's example query. Each returned row
        // then has its cliente initialized, so it is readable without a later lazy load.
        List<ClienteEtiqueta> result = dao.queryByExample(ClienteEtiqueta.class, example, new String[]{"cliente"});
        for (ClienteEtiqueta clienteEtiqueta: result) {
            dao.initialize(clienteEtiqueta.getCliente());
        }
        return result;
    }
}
