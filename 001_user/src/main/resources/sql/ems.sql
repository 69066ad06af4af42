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
