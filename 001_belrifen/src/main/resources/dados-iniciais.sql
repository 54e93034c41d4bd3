-- Dados de um banco novo: a primeira empresa e o primeiro usuario (administrador "admin", senha "admin",
-- gravada como UsuarioAntaraBO a grava: SHCrypto). Roda a cada subida; so insere o que falta.
INSERT INTO empresa (cd_empresa, nm_razao_social, nm_fantasia, dm_situacao, cd_letra_empresa, time_zone)
	SELECT 1, 'EMPRESA 1', 'EMPRESA 1', 'A', 'A', 'America/Sao_Paulo' FROM (VALUES (0)) WHERE NOT EXISTS (SELECT 1 FROM empresa WHERE cd_empresa = 1);
INSERT INTO usuario_antara (nm_usuario, nm_usuario_completo, tx_senha, dm_situacao, dm_super_usuario, dm_atualiza_indices)
	SELECT 'admin', 'Administrador', 'FzQoG', 'A', 'S', 'N' FROM (VALUES (0)) WHERE NOT EXISTS (SELECT 1 FROM usuario_antara WHERE nm_usuario = 'admin');
INSERT INTO usuario_empresa (id_usuario, cd_empresa)
	SELECT u.id_usuario, 1 FROM usuario_antara u WHERE u.nm_usuario = 'admin'
	AND NOT EXISTS (SELECT 1 FROM usuario_empresa ue WHERE ue.id_usuario = u.id_usuario AND ue.cd_empresa = 1);
