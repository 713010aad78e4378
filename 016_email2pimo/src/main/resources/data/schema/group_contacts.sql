-- 1
CREATE TABLE IF NOT EXISTS group_contacts (group_uri VARCHAR(255) NOT NULL, contact_uri VARCHAR(255) NOT NULL, is_discussion TINYINT,
KEY (group_uri)) DEFAULT CHARACTER SET = utf8;
