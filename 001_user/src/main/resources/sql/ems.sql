-- Schema of the EMS database (MariaDB): users and roles.
CREATE TABLE IF NOT EXISTS t_role_info (
    FID       INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FName     VARCHAR(64) NOT NULL,
    FRight    INT NOT NULL,
    FComment  VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS t_user_info (
    FID           INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FAccount      VARCHAR(64) NOT NULL UNIQUE,
    FName         VARCHAR(64),
    FPassword     VARCHAR(64),
    FEMail        VARCHAR(128),
    FTelephone    VARCHAR(32),
    FMobile       VARCHAR(32),
    FStatus       INT NOT NULL DEFAULT 0,
    FRole         INT NOT NULL,
    FRegisterDate DATETIME
);

CREATE OR REPLACE VIEW v_user_info AS
    SELECT u.FID, u.FAccount, u.FName, u.FPassword, u.FEMail, u.FTelephone, u.FMobile,
           u.FStatus, u.FRole, u.FRegisterDate, r.FRight, r.FName AS FRoleName, r.FComment
    FROM t_user_info u LEFT JOIN t_role_info r ON u.FRole = r.FID;

-- The roles; a right of 3 is read-only.
INSERT IGNORE INTO t_role_info (FID, FName, FRight, FComment) VALUES
    (1, 'administrator', 1, 'reads and writes everything'),
    (2, 'operator', 2, 'reads and writes devices'),
    (3, 'guest', 3, 'reads only');

-- Topology: one row a node (device, card, port, ONU), FPath the node's place in the tree.
CREATE TABLE IF NOT EXISTS t_top_info (
    FID         INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FName       VARCHAR(64),
    FType       INT NOT NULL,
    FEnabled    BOOLEAN NOT NULL DEFAULT TRUE,
    FParent     INT NOT NULL DEFAULT 0,
    FPath       VARCHAR(255) NOT NULL DEFAULT '',
    FLevel      INT NOT NULL DEFAULT 0,
    FIndex      INT NOT NULL DEFAULT 0,
    FMac        VARCHAR(32),
    FIP         VARCHAR(64),
    FReadComm   VARCHAR(64) DEFAULT 'public',
    FWriteComm  VARCHAR(64) DEFAULT 'private',
    FGetTimeout INT NOT NULL DEFAULT 5,
    FSetTimeout INT NOT NULL DEFAULT 5
);

-- The maps: FTreeTop = 1 for the map of tree node FNodeId.
CREATE TABLE IF NOT EXISTS t_topmap_info (
    FID      INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FName    VARCHAR(64),
    FTreeTop BOOLEAN NOT NULL DEFAULT FALSE,
    FNodeId  INT NOT NULL
);

-- The elements of a map, each a node at FX, FY.
CREATE TABLE IF NOT EXISTS t_topmap_detail (
    FID     INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FTopId  INT NOT NULL,
    FNodeId INT NOT NULL,
    FName   VARCHAR(64),
    FType   INT NOT NULL,
    FX      INT NOT NULL,
    FY      INT NOT NULL
);

-- The links drawn on a map between two nodes.
CREATE TABLE IF NOT EXISTS t_toplink_info (
    FID       INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FTopId    INT NOT NULL,
    FTopNode  INT NOT NULL,
    FLinkNode INT NOT NULL
);

-- The traps received, FTrapTime in milliseconds since 1970.
CREATE TABLE IF NOT EXISTS t_trap_info (
    FID       INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    FHost     VARCHAR(64),
    FTrapTime BIGINT NOT NULL,
    FSeverity INT NOT NULL,
    FKind     INT NOT NULL,
    FTrapDesc VARCHAR(512),
    FNEID     INT NOT NULL DEFAULT -1,
    FNEName   VARCHAR(64),
    FTrapParas VARCHAR(255)
);
