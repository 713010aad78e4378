-- 1
CREATE TABLE IF NOT EXISTS email_emailpersons (email_id INT UNSIGNED NOT NULL, emailperson_id INT UNSIGNED NOT NULL, role VARCHAR(8), label VARCHAR(255), year INT, month INT,
KEY (email_id), KEY (emailperson_id)) DEFAULT CHARACTER SET = utf8;
